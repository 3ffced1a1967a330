/*
 * Holds one invoice line for Gson. Each field is read from and written to the JSON key named in
 * its annotation, and the no-argument constructor gives Gson an instance to fill by reflection.
 * Quantities are numbers, while rates, amounts and dates are kept as strings, so any arithmetic on
 * them needs parsing by the caller. Several fields have only a getter and get their values from
 * JSON alone.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice detail as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class InvoiceDetail {

    /**
     * A double, unlike returnQty, so fractional invoice quantities survive; a missing key leaves
     * it at 0.0.
     */
    @SerializedName("invoiceQty")
    private double invoiceQty;

    /**
     * The only numeric field with a setter; when it is missing from JSON it stays 0.
     */
    @SerializedName("returnQty")
    private int returnQty;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("prodCode")
    private String prodCode;

    /**
     * prodName has no setter, so only parsing JSON fills it.
     */
    @SerializedName("prodName")
    private String prodName;

    /**
     * Rate and amount fields like this one are strings, and a missing key leaves them null rather
     * than zero.
     */
    @SerializedName("sellRate")
    private String sellRate;

    /**
     * invoiceNumber, cmpCode and distrCode use the same JSON keys as the matching InvoiceHeader
     * fields.
     */
    @SerializedName("invoiceNumber")
    private String invoiceNumber;

    @SerializedName("totalOrdQty")
    private String totalOrdQty;

    /**
     * freeQty and totalOrdQty are strings, unlike invoiceQty, so comparing them with it needs
     * parsing.
     */
    @SerializedName("freeQty")
    private String freeQty;

    @SerializedName("mrp")
    private String mrp;

    @SerializedName("actualSellRate")
    private String actualSellRate;

    @SerializedName("grossAmt")
    private String grossAmt;

    @SerializedName("taxAmt")
    private String taxAmt;

    @SerializedName("splDiscAmt")
    private String splDiscAmt;

    @SerializedName("netAmt")
    private String netAmt;

    @SerializedName("stockType")
    private String stockType;

    @SerializedName("modDt")
    private String modDt;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * Settable, unlike most string fields here, so its value can be replaced after parsing.
     */
    @SerializedName("returnStatus")
    private String returnStatus;

    /**
     * Creates an empty InvoiceDetail.
     */
    public InvoiceDetail() {
    }

    /**
     * Returns invoiceQty.
     */
    public double getInvoiceQty() {
        // Returns the parsed value or 0.0; there is no setter.
        return invoiceQty;
    }

    /**
     * Returns returnQty.
     */
    public int getReturnQty() {
        // Returns the whole-unit return quantity set by setReturnQty or read from JSON.
        return returnQty;
    }

    /**
     * Sets returnQty.
     */
    public void setReturnQty(int returnQty) {
        this.returnQty = returnQty;
    }

    /**
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }

    /**
     * Sets prodBatchCode.
     */
    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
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
     * Returns prodName.
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Returns sellRate.
     */
    public String getSellRate() {
        return sellRate;
    }

    /**
     * Returns invoiceNumber.
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Sets invoiceNumber.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Returns totalOrdQty.
     */
    public String getTotalOrdQty() {
        return totalOrdQty;
    }

    /**
     * Returns freeQty.
     */
    public String getFreeQty() {
        return freeQty;
    }

    /**
     * Returns mrp.
     */
    public String getMrp() {
        return mrp;
    }

    /**
     * Returns actualSellRate.
     */
    public String getActualSellRate() {
        return actualSellRate;
    }

    /**
     * Returns grossAmt.
     */
    public String getGrossAmt() {
        return grossAmt;
    }

    /**
     * Returns taxAmt.
     */
    public String getTaxAmt() {
        return taxAmt;
    }

    /**
     * Returns splDiscAmt.
     */
    public String getSplDiscAmt() {
        return splDiscAmt;
    }

    /**
     * Returns netAmt.
     */
    public String getNetAmt() {
        return netAmt;
    }

    /**
     * Returns stockType.
     */
    public String getStockType() {
        return stockType;
    }

    /**
     * Returns modDt.
     */
    public String getModDt() {
        return modDt;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns returnStatus.
     */
    public String getReturnStatus() {
        // Null until set or read from JSON.
        return returnStatus;
    }

    /**
     * Sets returnStatus.
     */
    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }
}
