package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One hierarchy item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class HierarchyItem {

    @SerializedName("pathCode")
    private String[] pathCode;

    @SerializedName("pathName")
    private String[] pathName;

    @SerializedName("hierLelevelName1")
    private String hierLelevelName1;

    @SerializedName("hierLelevelCode1")
    private String hierLelevelCode1;

    /**
     * Creates an empty HierarchyItem.
     */
    public HierarchyItem() {
    }

    /**
     * Sets pathCode.
     */
    public void setPathCode(String[] pathCode) {
        this.pathCode = pathCode;
    }

    /**
     * Sets pathName.
     */
    public void setPathName(String[] pathName) {
        this.pathName = pathName;
    }

    /**
     * Returns hierLelevelName1.
     */
    public String getHierLelevelName1() {
        return hierLelevelName1;
    }

    /**
     * Sets hierLelevelName1.
     */
    public void setHierLelevelName1(String hierLelevelName1) {
        this.hierLelevelName1 = hierLelevelName1;
    }

    /**
     * Returns hierLelevelCode1.
     */
    public String getHierLelevelCode1() {
        return hierLelevelCode1;
    }
}
