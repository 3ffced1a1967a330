/*
 * Holds one retailer category for Gson to read and write: code and name pairs for channel,
 * sub-channel, group and class, plus bill and outlet counts and a channel amount. The eight code
 * and name strings start as empty strings and each has a setter. noBills, noOutlets and
 * channelAmount start as null and have only getters, so only deserialization or reflection can
 * fill them. The no-argument constructor lets Gson build an instance with those defaults already
 * in place.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One retailer category as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class RetailerCategory {

    /**
     * Starts as an empty string, so the getter gives a non-null value when the JSON has no such
     * key; a setter call with null still replaces it.
     */
    @SerializedName("strSubChannelCode")
    private String strSubChannelCode = "";

    @SerializedName("strSubChannelName")
    private String strSubChannelName = "";

    @SerializedName("strChannelCode")
    private String strChannelCode = "";

    @SerializedName("strClassName")
    private String strClassName = "";

    @SerializedName("strGroupCode")
    private String strGroupCode = "";

    @SerializedName("strGroupName")
    private String strGroupName = "";

    @SerializedName("strChannelName")
    private String strChannelName = "";

    @SerializedName("strClassCode")
    private String strClassCode = "";

    /**
     * Counts are kept as strings, so a caller must parse them before any arithmetic; they stay
     * null when the JSON omits them.
     */
    @SerializedName("noBills")
    private String noBills;

    @SerializedName("noOutlets")
    private String noOutlets;

    /**
     * Boxed Double with no default: when the JSON omits it, getChannelAmount returns null, and
     * unboxing that into a double throws NullPointerException.
     */
    @SerializedName("channelAmount")
    private Double channelAmount;

    /**
     * Creates an empty RetailerCategory.
     */
    public RetailerCategory() {
    }

    /**
     * Returns strSubChannelCode.
     */
    public String getStrSubChannelCode() {
        return strSubChannelCode;
    }

    /**
     * Sets strSubChannelCode.
     */
    public void setStrSubChannelCode(String strSubChannelCode) {
        // Accepts any value, including null, which overrides the empty-string default of this
        // field; the other seven code and name setters behave the same way.
        this.strSubChannelCode = strSubChannelCode;
    }

    /**
     * Returns strSubChannelName.
     */
    public String getStrSubChannelName() {
        return strSubChannelName;
    }

    /**
     * Returns strChannelCode.
     */
    public String getStrChannelCode() {
        return strChannelCode;
    }

    /**
     * Sets strChannelCode.
     */
    public void setStrChannelCode(String strChannelCode) {
        this.strChannelCode = strChannelCode;
    }

    /**
     * Returns strClassName.
     */
    public String getStrClassName() {
        return strClassName;
    }

    /**
     * Returns strGroupCode.
     */
    public String getStrGroupCode() {
        return strGroupCode;
    }

    /**
     * Sets strGroupCode.
     */
    public void setStrGroupCode(String strGroupCode) {
        this.strGroupCode = strGroupCode;
    }

    /**
     * Returns strGroupName.
     */
    public String getStrGroupName() {
        return strGroupName;
    }

    /**
     * Returns strChannelName.
     */
    public String getStrChannelName() {
        return strChannelName;
    }

    /**
     * Returns strClassCode.
     */
    public String getStrClassCode() {
        return strClassCode;
    }

    /**
     * Sets strClassCode.
     */
    public void setStrClassCode(String strClassCode) {
        this.strClassCode = strClassCode;
    }

    /**
     * Returns noBills.
     */
    public String getNoBills() {
        return noBills;
    }

    /**
     * Returns noOutlets.
     */
    public String getNoOutlets() {
        return noOutlets;
    }

    /**
     * Returns channelAmount.
     */
    public Double getChannelAmount() {
        return channelAmount;
    }

    /**
     * Sets strSubChannelName.
     */
    public void setStrSubChannelName(String strSubChannelName) {
        this.strSubChannelName = strSubChannelName;
    }

    /**
     * Sets strClassName.
     */
    public void setStrClassName(String strClassName) {
        this.strClassName = strClassName;
    }

    /**
     * Sets strGroupName.
     */
    public void setStrGroupName(String strGroupName) {
        this.strGroupName = strGroupName;
    }

    /**
     * Sets strChannelName.
     */
    public void setStrChannelName(String strChannelName) {
        this.strChannelName = strChannelName;
    }
}
