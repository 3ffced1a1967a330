package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * BannerImage record read from and written to the server and the local tables.
 */
public class BannerImage {

    /**
     * Creates an empty BannerImage.
     */
    public BannerImage() {
    }
}
