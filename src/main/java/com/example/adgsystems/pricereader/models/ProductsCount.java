package com.example.adgsystems.pricereader.models;

/**
 * The server's answer to products/count: {"products_count": N}.
 */
public class ProductsCount {

    private long products_count;

    public long getProducts_count() {
        return products_count;
    }
}
