package com.example.adgsystems.pricereader.data_access.api;

public class GetLimit {

    private static final long LIMIT = 100;

    /**
     * Page size for the product sync: at most LIMIT, the product count when it is smaller, and
     * never 0, because the caller divides by it.
     */
    public static long getLimit(long productsCount) {
        return Math.max(1, Math.min(LIMIT, productsCount));
    }
}
