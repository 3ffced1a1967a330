package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * DisplaySetting record read from and written to the server and the local tables.
 */
public class DisplaySetting {

    /**
     * Creates an empty DisplaySetting.
     */
    public DisplaySetting() {
    }
}
