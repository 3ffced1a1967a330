/*
 * Holds one row of a sales or attribute report. Gson fills it from JSON under the names in
 * @SerializedName, and screens read it through getters. Besides storage there is only the
 * setCurrSalesValue overload, which routes a primitive into the boxed field.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One attribute item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class AttributeItem {

    @SerializedName("brandName")
    private String brandName;

    /**
     * A plain boolean that is false unless JSON or setExpand sets it; nothing in this class reads
     * it.
     */
    @SerializedName("expand")
    private boolean expand;

    /**
     * A boxed Double, so it stays null when the JSON lacks it, unlike prevSalesValue and
     * salesValue, which default to 0.0. Callers that unbox it must handle null.
     */
    @SerializedName("currSalesValue")
    private Double currSalesValue;

    /**
     * Primitive, so a missing or JSON-null value reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    @SerializedName("prevSalesValue")
    private double prevSalesValue;

    @SerializedName("salesValue")
    private double salesValue;

    /**
     * Held as text even though the name suggests a count, so arithmetic on it needs parsing first.
     */
    @SerializedName("noOfOutlets")
    private String noOfOutlets;

    /**
     * Channel and sub-channel each come as a code and name pair; the class does not keep a pair
     * consistent.
     */
    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("subChannelName")
    private String subChannelName;

    @SerializedName("subChannelCode")
    private String subChannelCode;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("week")
    private String week;

    /**
     * A primitive int, so a missing month reads as 0.
     */
    @SerializedName("month")
    private int month;

    /**
     * The next-level and current-level user code and name pairs are separate fields, and each is
     * filled independently.
     */
    @SerializedName("nextLevelUserName")
    private String nextLevelUserName;

    @SerializedName("attributeName")
    private String attributeName;

    @SerializedName("attributeCode")
    private String attributeCode;

    @SerializedName("prodName")
    private String prodName;

    /**
     * Boxed, so null when absent, but its setter takes an int, so code that sets it cannot put
     * null back.
     */
    @SerializedName("noOfInvoice")
    private Integer noOfInvoice;

    /**
     * Same as noOfInvoice: boxed field, int setter.
     */
    @SerializedName("noOfOrders")
    private Integer noOfOrders;

    @SerializedName("nextLevelUserCode")
    private String nextLevelUserCode;

    @SerializedName("brandCode")
    private String brandCode;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("salesmanName")
    private String salesmanName;

    @SerializedName("prodCode")
    private String prodCode;

    /**
     * Has only a getter, so its value comes from JSON, which Gson writes straight into the field.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("currentLevelUserCode")
    private String currentLevelUserCode;

    @SerializedName("currentLevelUserName")
    private String currentLevelUserName;

    @SerializedName("prodType")
    private String prodType;

    /**
     * Boxed like currSalesValue, so null when absent; there is no setter.
     */
    @SerializedName("currSalesQty")
    private Double currSalesQty;

    @SerializedName("prevSalesQty")
    private Double prevSalesQty;

    @SerializedName("lobCode")
    private String lobCode;

    /**
     * Settable but with no getter in this class; Gson serialization still writes it out under this
     * name.
     */
    @SerializedName("attributeValueCode")
    private String attributeValueCode;

    /**
     * Creates an empty AttributeItem.
     */
    public AttributeItem() {
    }

    /**
     * Creates a brand row with its code and name.
     */
    public AttributeItem(String brandCode, String brandName) {
        this.brandCode = brandCode;
        this.brandName = brandName;
    }

    /**
     * Returns brandName.
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * Sets brandName.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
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
    public double getPrevSalesValue() {
        return prevSalesValue;
    }

    /**
     * Sets prevSalesValue.
     */
    public void setPrevSalesValue(double prevSalesValue) {
        this.prevSalesValue = prevSalesValue;
    }

    /**
     * Returns salesValue.
     */
    public double getSalesValue() {
        return salesValue;
    }

    /**
     * Sets salesValue.
     */
    public void setSalesValue(double salesValue) {
        this.salesValue = salesValue;
    }

    /**
     * Returns noOfOutlets.
     */
    public String getNoOfOutlets() {
        return noOfOutlets;
    }

    /**
     * Sets noOfOutlets.
     */
    public void setNoOfOutlets(String noOfOutlets) {
        this.noOfOutlets = noOfOutlets;
    }

    /**
     * Returns channelCode.
     */
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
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
     * Returns month.
     */
    public int getMonth() {
        return month;
    }

    /**
     * Sets month.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Returns nextLevelUserName.
     */
    public String getNextLevelUserName() {
        return nextLevelUserName;
    }

    /**
     * Sets nextLevelUserName.
     */
    public void setNextLevelUserName(String nextLevelUserName) {
        this.nextLevelUserName = nextLevelUserName;
    }

    /**
     * Returns attributeName.
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * Sets attributeName.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * Returns attributeCode.
     */
    public String getAttributeCode() {
        return attributeCode;
    }

    /**
     * Sets attributeCode.
     */
    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    /**
     * Returns prodName.
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Returns noOfInvoice.
     */
    public Integer getNoOfInvoice() {
        return noOfInvoice;
    }

    /**
     * Sets noOfInvoice.
     */
    public void setNoOfInvoice(int noOfInvoice) {
        // The int argument is autoboxed into the Integer field.
        this.noOfInvoice = noOfInvoice;
    }

    /**
     * Returns noOfOrders.
     */
    public Integer getNoOfOrders() {
        return noOfOrders;
    }

    /**
     * Sets noOfOrders.
     */
    public void setNoOfOrders(int noOfOrders) {
        this.noOfOrders = noOfOrders;
    }

    /**
     * Returns nextLevelUserCode.
     */
    public String getNextLevelUserCode() {
        return nextLevelUserCode;
    }

    /**
     * Sets nextLevelUserCode.
     */
    public void setNextLevelUserCode(String nextLevelUserCode) {
        this.nextLevelUserCode = nextLevelUserCode;
    }

    /**
     * Returns brandCode.
     */
    public String getBrandCode() {
        return brandCode;
    }

    /**
     * Sets brandCode.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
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
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Sets salesmanName.
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    /**
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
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
     * Returns prodType.
     */
    public String getProdType() {
        return prodType;
    }

    /**
     * Returns currSalesQty.
     */
    public Double getCurrSalesQty() {
        return currSalesQty;
    }

    /**
     * Returns prevSalesQty.
     */
    public Double getPrevSalesQty() {
        return prevSalesQty;
    }

    /**
     * Returns lobCode.
     */
    public String getLobCode() {
        return lobCode;
    }

    /**
     * Sets attributeValueCode.
     */
    public void setAttributeValueCode(String attributeValueCode) {
        this.attributeValueCode = attributeValueCode;
    }

    /**
     * Sets currSalesValue from a double value.
     */
    public void setCurrSalesValue(double value) {
        // Boxes the primitive and delegates, so both overloads write the same field. A literal
        // such as 5.0 picks this overload, while a Double object or null picks the other.
        setCurrSalesValue(Double.valueOf(value));
    }
}
