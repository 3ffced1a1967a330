/*
 * Holds one banner's file type, original file name and ssmType as plain strings. Gson fills each
 * field under its own JSON name, and each has a getter and setter.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the day-start bannerImageTemplateList.
 */
public class BannerImage {

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("originalFileName")
    private String originalFileName;

    /**
     * Free text; this class checks no values.
     */
    @SerializedName("ssmType")
    private String ssmType;

    /**
     * Creates an empty BannerImage.
     */
    public BannerImage() {
    }

    /**
     * Returns fileType.
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * Sets fileType.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns originalFileName.
     */
    public String getOriginalFileName() {
        return originalFileName;
    }

    /**
     * Sets originalFileName.
     */
    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * Returns ssmType.
     */
    public String getSsmType() {
        return ssmType;
    }

    /**
     * Sets ssmType.
     */
    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }
}
