/*
 * Displays one product received as a parcelable extra under PRODUCT, as sent by
 * openActivity.priceActivity.
 */
package com.example.adgsystems.pricereader.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.models.Product;

import java.util.Locale;

/**
 * Muestra el nombre, el código de barras y el precio del producto recibido.
 */
public class PriceActivity extends AppCompatActivity {

    public static final String PRODUCT = "product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);

        // Requires the PRODUCT extra, and the lines below dereference it. The price is formatted
        // with Locale.US so the decimal separator is a dot with two decimals, for example 3.5
        // shows as 3.50.
        Product product = getIntent().getParcelableExtra(PRODUCT);

        ((TextView) findViewById(R.id.product_name)).setText(product.getProduct_name());
        ((TextView) findViewById(R.id.product_barcode)).setText(product.getProduct_barcode());
        ((TextView) findViewById(R.id.product_price)).setText(String.format(Locale.US, "%.2f", product.getProduct_price_one()));
    }
}
