/*
 * A plain data holder for one product record, with a getter and a setter for each of its seventeen
 * fields. It implements Android's Parcelable so it can be flattened into a Parcel and rebuilt
 * elsewhere. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. The platform reaches that constructor through CREATOR.
 */
package com.example.adgsystems.pricereader.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {

    /**
     * The six string fields below may be null. Parcel's writeString and readString pass null
     * through unchanged.
     */
    private String company_id;
    private String product_reference;
    private String product_name;
    private String product_brand;
    private String product_unit;
    private String product_barcode;
    /**
     * A Product built with the no-argument constructor has 0.0 in every double and 0 in unit_id
     * until a setter changes it.
     */
    private double product_packaging;
    private double product_price_one;
    private double product_price_two;
    private double product_price_three;
    private double product_price_four;
    private String department_code;
    private String sub_department_code;
    private String itbis;
    private int unit_id;
    private double last_cost;
    private double stock;

    /**
     * Leaves every field at its Java default: null strings and zero numbers.
     */
    public Product() {
    }

    /**
     * A Parcel stores no field names, so the read order is the only thing that matches each value
     * to its field. If two adjacent doubles such as product_packaging and product_price_one were
     * swapped here but not in writeToParcel, their values would swap silently with no error.
     */
    protected Product(Parcel in) {
        company_id = in.readString();
        product_reference = in.readString();
        product_name = in.readString();
        product_brand = in.readString();
        product_unit = in.readString();
        product_barcode = in.readString();
        product_packaging = in.readDouble();
        product_price_one = in.readDouble();
        product_price_two = in.readDouble();
        product_price_three = in.readDouble();
        product_price_four = in.readDouble();
        department_code = in.readString();
        sub_department_code = in.readString();
        itbis = in.readString();
        unit_id = in.readInt();
        last_cost = in.readDouble();
        stock = in.readDouble();

    }

    /**
     * The platform looks up this public static final field by the exact name CREATOR to unparcel
     * Product objects. Renaming it breaks unparcelling at runtime.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            // Returns an array of nulls of the requested length, for the platform to fill when it
            // unparcels arrays of Product.
            return new Product[size];
        }
    };

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }


    public String getProduct_reference() {
        return product_reference;
    }

    public void setProduct_reference(String product_reference) {
        this.product_reference = product_reference;
    }

    public String getProduct_brand() {
        return product_brand;
    }

    public void setProduct_brand(String product_brand) {
        this.product_brand = product_brand;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }


    public String getProduct_barcode() {
        return product_barcode;
    }

    public void setProduct_barcode(String product_barcode) {
        this.product_barcode = product_barcode;
    }

    public double getProduct_packaging() {
        return product_packaging;
    }

    public void setProduct_packaging(double product_packaging) {
        this.product_packaging = product_packaging;
    }

    public double getProduct_price_one() {
        return product_price_one;
    }

    public void setProduct_price_one(double product_price_one) {
        this.product_price_one = product_price_one;
    }

    public double getProduct_price_two() {
        return product_price_two;
    }

    public void setProduct_price_two(double product_price_two) {
        this.product_price_two = product_price_two;
    }

    /**
     * Price four's accessors come before price three's here, but that order has no effect. The
     * Parcel order stays one, two, three, four.
     */
    public double getProduct_price_four() {
        return product_price_four;
    }

    public void setProduct_price_four(double product_price_four) {
        this.product_price_four = product_price_four;
    }

    public double getProduct_price_three() {
        return product_price_three;
    }

    public void setProduct_price_three(double product_price_three) {
        this.product_price_three = product_price_three;
    }

    public String getDepartment_code() {
        return department_code;
    }

    public void setDepartment_code(String department_code) {
        this.department_code = department_code;
    }

    public String getSub_department_code() {
        return sub_department_code;
    }

    public void setSub_department_code(String sub_department_code) {
        this.sub_department_code = sub_department_code;
    }

    public String getItbis() {
        return itbis;
    }

    public void setItbis(String itbis) {
        this.itbis = itbis;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public double getLast_cost() {
        return last_cost;
    }

    public void setLast_cost(double last_cost) {
        this.last_cost = last_cost;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because no field is itself a Parcelable that would need it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeString(company_id);
        dest.writeString(product_reference);
        dest.writeString(product_name);
        dest.writeString(product_brand);
        dest.writeString(product_unit);
        dest.writeString(product_barcode);
        // The run of five doubles starts here. A read of the wrong type at this position would
        // misalign every value after it.
        dest.writeDouble(product_packaging);
        dest.writeDouble(product_price_one);
        dest.writeDouble(product_price_two);
        dest.writeDouble(product_price_three);
        dest.writeDouble(product_price_four);
        dest.writeString(department_code);
        dest.writeString(sub_department_code);
        dest.writeString(itbis);
        // unit_id is the only int in the sequence. It must stay between itbis and last_cost in
        // both methods so that the following doubles are read at the right positions.
        dest.writeInt(unit_id);
        dest.writeDouble(last_cost);
        dest.writeDouble(stock);
    }
}
