/*
 * Carries one row of channel sales figures. Gson fills it by the SerializedName keys, or code
 * builds a bare row with the two-argument constructor and fills the rest through setters. The
 * expand flag travels with the figures whenever the row is serialized. cmpCode, the current- and
 * next-level user fields, the two quantities and month have getters but no setters, so only Gson
 * or Java deserialization fills them. The money and quantity figures are boxed Doubles that stay
 * null when absent, so any caller that unboxes them must check for null first.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sales of one channel or sub-channel for the channel reports; the list is kept in saved state,
 * so it is Serializable.
 */
public class ChannelReport implements Serializable {

    /**
     * This version tag must stay unchanged while saved state written with it may be restored.
     * Changing it makes those saved lists fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("channelName")
    private String channelName;

    /**
     * This is a primitive boolean, so it starts false with either constructor and when the payload
     * lacks the key. It changes only through setExpand or a payload value.
     */
    @SerializedName("expand")
    private boolean expand;

    /**
     * The figure is boxed so that a missing value is null rather than 0. Auto-unboxing a null, as
     * in currSalesValue - prevSalesValue, throws NullPointerException.
     */
    @SerializedName("currSalesValue")
    private Double currSalesValue;

    @SerializedName("prevSalesValue")
    private Double prevSalesValue;

    @SerializedName("channelCode")
    private String channelCode;

    /**
     * week is kept as text while month below is a Double, so callers must handle the two period
     * fields differently.
     */
    @SerializedName("week")
    private String week;

    /**
     * The sub-channel code and name are set independently of the channel pair. Nothing here checks
     * that a sub-channel belongs to the stored channel.
     */
    @SerializedName("subChannelCode")
    private String subChannelCode;

    @SerializedName("subChannelName")
    private String subChannelName;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distCode")
    private String distCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    /**
     * This is a third sales figure beside currSalesValue and prevSalesValue. Nothing here computes
     * any one of them from the others, and it can be null too.
     */
    @SerializedName("salesValue")
    private Double salesValue;

    /**
     * These counts are kept as text, not numbers. Integer.parseInt throws on null or empty text,
     * so a caller summing them must guard first.
     */
    @SerializedName("noOfOutlets")
    private String noOfOutlets;

    @SerializedName("noOfInvoice")
    private String noOfInvoice;

    /**
     * These four user fields have getters but no setters, so only Gson or deserialization puts
     * values in them.
     */
    @SerializedName("currentLevelUserCode")
    private String currentLevelUserCode;

    @SerializedName("currentLevelUserName")
    private String currentLevelUserName;

    @SerializedName("nextLevelUserCode")
    private String nextLevelUserCode;

    @SerializedName("nextLevelUserName")
    private String nextLevelUserName;

    /**
     * These quantities are boxed and null when absent, with getters only. The same unboxing rule
     * as the sales values applies.
     */
    @SerializedName("currSalesQty")
    private Double currSalesQty;

    @SerializedName("prevSalesQty")
    private Double prevSalesQty;

    /**
     * month is a Double read only through getMonth. A value such as 3 is held as 3.0, so convert
     * it with intValue() before using it as a count or index.
     */
    @SerializedName("month")
    private Double month;

    /**
     * Creates an empty ChannelReport.
     */
    public ChannelReport() {
    }

    /**
     * Creates a channel row with its code and name.
     */
    public ChannelReport(String channelCode, String channelName) {
        // This constructor sets only the code and name. Every other field keeps its default (null,
        // and false for expand), so the figures stay null until setters run.
        this.channelCode = channelCode;
        this.channelName = channelName;
    }

    /**
     * Returns channelName.
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * Sets channelName.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns expand.
     */
    public boolean isExpand() {
        return expand;
    }

    /**
     * Sets expand.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Returns currSalesValue.
     */
    public Double getCurrSalesValue() {
        // May return null, so unboxing without a check throws NullPointerException.
        return currSalesValue;
    }

    /**
     * Sets currSalesValue.
     */
    public void setCurrSalesValue(Double currSalesValue) {
        this.currSalesValue = currSalesValue;
    }

    /**
     * Returns prevSalesValue.
     */
    public Double getPrevSalesValue() {
        // May return null for the same reason as the current value. Compare the two only after
        // both are checked.
        return prevSalesValue;
    }

    /**
     * Sets prevSalesValue.
     */
    public void setPrevSalesValue(Double prevSalesValue) {
        this.prevSalesValue = prevSalesValue;
    }

    /**
     * Returns channelCode.
     */
    public String getChannelCode() {
        // Returns the code set by either constructor, setChannelCode or Gson. The no-arg
        // constructor leaves it null.
        return channelCode;
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Returns week.
     */
    public String getWeek() {
        return week;
    }

    /**
     * Sets week.
     */
    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Returns subChannelCode.
     */
    public String getSubChannelCode() {
        return subChannelCode;
    }

    /**
     * Sets subChannelCode.
     */
    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    /**
     * Returns subChannelName.
     */
    public String getSubChannelName() {
        return subChannelName;
    }

    /**
     * Sets subChannelName.
     */
    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        // Unlike distCode just below, this field has no matching setter.
        return cmpCode;
    }

    /**
     * Returns distCode.
     */
    public String getDistCode() {
        return distCode;
    }

    /**
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns salesValue.
     */
    public Double getSalesValue() {
        // Returns the boxed value as stored, which may be null.
        return salesValue;
    }

    /**
     * Sets salesValue.
     */
    public void setSalesValue(Double salesValue) {
        this.salesValue = salesValue;
    }

    /**
     * Returns noOfOutlets.
     */
    public String getNoOfOutlets() {
        // Returns the count as text exactly as received.
        return noOfOutlets;
    }

    /**
     * Sets noOfOutlets.
     */
    public void setNoOfOutlets(String noOfOutlets) {
        this.noOfOutlets = noOfOutlets;
    }

    /**
     * Returns noOfInvoice.
     */
    public String getNoOfInvoice() {
        return noOfInvoice;
    }

    /**
     * Sets noOfInvoice.
     */
    public void setNoOfInvoice(String noOfInvoice) {
        this.noOfInvoice = noOfInvoice;
    }

    /**
     * Returns currentLevelUserCode.
     */
    public String getCurrentLevelUserCode() {
        return currentLevelUserCode;
    }

    /**
     * Returns currentLevelUserName.
     */
    public String getCurrentLevelUserName() {
        return currentLevelUserName;
    }

    /**
     * Returns nextLevelUserCode.
     */
    public String getNextLevelUserCode() {
        return nextLevelUserCode;
    }

    /**
     * Returns nextLevelUserName.
     */
    public String getNextLevelUserName() {
        return nextLevelUserName;
    }

    /**
     * Returns currSalesQty.
     */
    public Double getCurrSalesQty() {
        // Returns the boxed quantity, or null when the payload had none.
        return currSalesQty;
    }

    /**
     * Returns prevSalesQty.
     */
    public Double getPrevSalesQty() {
        return prevSalesQty;
    }

    /**
     * Returns month.
     */
    public Double getMonth() {
        // Returns the boxed value as stored, null included.
        return month;
    }
}
