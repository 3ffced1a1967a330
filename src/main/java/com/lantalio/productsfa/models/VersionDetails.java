package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * VersionDetails record read from and written to the server and the local tables.
 */
public class VersionDetails {

    /**
     * Creates an empty VersionDetails.
     */
    public VersionDetails() {
    }
}
