package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One hierarchy level as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class HierarchyLevel {

    @SerializedName("hierLelevelCode1")
    private String hierLelevelCode1;

    @SerializedName("hierLelevelName1")
    private String hierLelevelName1;

    /**
     * Creates an empty HierarchyLevel.
     */
    public HierarchyLevel() {
    }

    /**
     * Sets hierLelevelCode1.
     */
    public void setHierLelevelCode1(String hierLelevelCode1) {
        this.hierLelevelCode1 = hierLelevelCode1;
    }

    /**
     * Sets hierLelevelName1.
     */
    public void setHierLelevelName1(String hierLelevelName1) {
        this.hierLelevelName1 = hierLelevelName1;
    }
}
