/*
 * Builds the HTTP addresses of the price-reader server endpoints. Each method reads the server
 * address from GlobalSettingsCrud through the stored Activity on every call, so a changed setting
 * applies to the next address built.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.net.Uri;

import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;

public class URL {

    Activity activity;

    public URL(Activity activity) {
        this.activity = activity;
    }

    public String getUrlProductsCount(){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/count";

    }

    public String getUrlProducts(){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products";

    }

    /**
     * For example, limit 100 and offset 200 give ".../PriceReaderApi/products/100/200".
     */
    public String getUrlProductsLimit(long limit, int offset){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/" + limit + "/" + offset;

    }

    /**
     * The reference, barcode and function id are appended as given; only the password passes
     * through Uri.encode.
     */
    public String getUrlProductByReference(String reference){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/reference/" + reference;

    }

    public String getUrlProductByBarcode(String barcode){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/barcode/" + barcode;

    }

    public String getUrlProductWithFunction(String function_id){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/function/" + function_id;

    }

    /**
     * Uri.encode percent-escapes characters that are not URL-safe, so a password with spaces or
     * slashes stays one path segment.
     */
    public String getPass(String password){

        return "http://"+ GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/password/" + Uri.encode(password);

    }

}
