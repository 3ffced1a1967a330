package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * DistributorInfo record read from and written to the server and the local tables.
 */
public class DistributorInfo {

    /**
     * Creates an empty DistributorInfo.
     */
    public DistributorInfo() {
    }
}
