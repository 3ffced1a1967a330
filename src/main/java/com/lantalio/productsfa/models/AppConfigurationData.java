package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * AppConfigurationData record read from and written to the server and the local tables.
 */
public class AppConfigurationData {

    /**
     * Creates an empty AppConfigurationData.
     */
    public AppConfigurationData() {
    }
}
