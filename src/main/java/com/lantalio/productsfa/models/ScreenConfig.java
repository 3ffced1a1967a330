package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One screen config as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ScreenConfig {

    @SerializedName("screenName")
    private String screenName;

    @SerializedName("moduleNo")
    private int moduleNo;

    @SerializedName("screenNo")
    private int screenNo;

    @SerializedName("checked")
    private String checked;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("menuSequence")
    private int menuSequence;

    @SerializedName("moduleName")
    private String moduleName;

    @SerializedName("cmpCode")
    private String cmpCode;

    /**
     * Creates an empty ScreenConfig.
     */
    public ScreenConfig() {
    }

    /**
     * Returns screenName.
     */
    public String getScreenName() {
        return screenName;
    }

    /**
     * Sets screenName.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns moduleNo.
     */
    public int getModuleNo() {
        return moduleNo;
    }

    /**
     * Sets moduleNo.
     */
    public void setModuleNo(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    /**
     * Returns screenNo.
     */
    public int getScreenNo() {
        return screenNo;
    }

    /**
     * Sets screenNo.
     */
    public void setScreenNo(int screenNo) {
        this.screenNo = screenNo;
    }

    /**
     * Returns checked.
     */
    public String getChecked() {
        return checked;
    }

    /**
     * Sets checked.
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * Returns sequence.
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * Sets sequence.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns menuSequence.
     */
    public int getMenuSequence() {
        return menuSequence;
    }

    /**
     * Sets menuSequence.
     */
    public void setMenuSequence(int menuSequence) {
        this.menuSequence = menuSequence;
    }

    /**
     * Sets moduleName.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
