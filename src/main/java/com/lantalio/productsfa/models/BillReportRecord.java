/*
 * Holds one order or bill row of a report: customer, order number, date and value, the next-level
 * user, an invoice count, and distributor, salesman and customer codes. Gson fills the fields by
 * their @SerializedName keys. Seven fields have getters for the screens; the three codes have only
 * setters, so once set they leave the object only through serialization.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One bill report record as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class BillReportRecord {

    /**
     * A boxed Double, so null when the JSON lacks it; code that sums or formats it must check
     * first.
     */
    @SerializedName("orderValue")
    private Double orderValue;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * Kept as received text; no date format is parsed or enforced here.
     */
    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("nextLevelUserCode")
    private String nextLevelUserCode;

    @SerializedName("nextLevelUserName")
    private String nextLevelUserName;

    /**
     * Primitive, so a missing count reads as 0.
     */
    @SerializedName("invoiceCount")
    private int invoiceCount;

    /**
     * Setter only: the distributor, salesman and customer codes can be set in code but are not
     * read back through this class.
     */
    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("customerCode")
    private String customerCode;

    /**
     * Creates an empty BillReportRecord.
     */
    public BillReportRecord() {
    }

    /**
     * Returns orderValue.
     */
    public Double getOrderValue() {
        return orderValue;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(Double orderValue) {
        this.orderValue = orderValue;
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
     * Returns orderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Sets orderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns orderDate.
     */
    public String getOrderDate() {
        return orderDate;
    }

    /**
     * Sets orderDate.
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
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
     * Returns invoiceCount.
     */
    public int getInvoiceCount() {
        return invoiceCount;
    }

    /**
     * Sets invoiceCount.
     */
    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
