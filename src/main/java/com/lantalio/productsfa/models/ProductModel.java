package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * ProductModel record read from and written to the server and the local tables.
 */
public class ProductModel {

    /**
     * Creates an empty ProductModel.
     */
    public ProductModel() {
    }
}
