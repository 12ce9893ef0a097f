/*
 * Starts PriceActivity with the product placed under PriceActivity.PRODUCT, the key that activity
 * reads back.
 */
package com.example.adgsystems.pricereader.activities;

import android.app.Activity;
import android.content.Intent;

import com.example.adgsystems.pricereader.models.Product;

public class openActivity {

    public static void priceActivity(Activity activity, Product product) {
        Intent intent = new Intent(activity, PriceActivity.class);
        // Stored as a Parcelable.
        intent.putExtra(PriceActivity.PRODUCT, product);
        activity.startActivity(intent);
    }
}
