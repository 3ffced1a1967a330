/*
 * Holds one invoice for Gson, with its lines in invoiceDetailList. Each field maps to the JSON key
 * in its annotation, and the no-argument constructor gives Gson an instance to fill. Coordinates,
 * times, totals and flags are strings, so callers parse them. Some fields, such as the totals,
 * collectionStatus and uploadFlag, have only getters and take their values from JSON alone.
 * salesReturnStatus has only a setter and is read by no getter of this class.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One invoice header as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class InvoiceHeader {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * Uses the same JSON key as InvoiceDetail's invoiceNumber, as cmpCode and distrCode also do.
     */
    @SerializedName("invoiceNumber")
    private String invoiceNumber;

    @SerializedName("customerCode")
    private String customerCode;

    /**
     * Starts as an empty list, so a freshly built header or JSON without this key gives an empty
     * list rather than null. A JSON null or setInvoiceDetailList(null) still replaces it with
     * null.
     */
    @SerializedName("invoiceDetailList")
    private List<InvoiceDetail> invoiceDetailList = new ArrayList<>();

    /**
     * startTime and endTime are plain strings, and the class imposes no format on them.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * Latitude and longitude are strings, so they keep whatever text form they were set or parsed
     * in.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("invoiceDt")
    private String invoiceDt;

    /**
     * The totals have no setters and are null unless the JSON supplies them.
     */
    @SerializedName("totGrossAmt")
    private String totGrossAmt;

    @SerializedName("totAdditions")
    private String totAdditions;

    @SerializedName("totDeductions")
    private String totDeductions;

    @SerializedName("totTaxAmt")
    private String totTaxAmt;

    @SerializedName("totNetAmt")
    private String totNetAmt;

    /**
     * balanceOS, like the totals, is a string with only a getter.
     */
    @SerializedName("balanceOS")
    private String balanceOS;

    @SerializedName("collectionStatus")
    private String collectionStatus;

    @SerializedName("salesReturnStatus")
    private String salesReturnStatus;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * Creates an empty InvoiceHeader.
     */
    public InvoiceHeader() {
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
     * Returns invoiceDetailList.
     */
    public List<InvoiceDetail> getInvoiceDetailList() {
        // Returns the list itself, not a copy, so adding or removing lines changes this header.
        return invoiceDetailList;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns invoiceDt.
     */
    public String getInvoiceDt() {
        return invoiceDt;
    }

    /**
     * Returns totGrossAmt.
     */
    public String getTotGrossAmt() {
        return totGrossAmt;
    }

    /**
     * Returns totAdditions.
     */
    public String getTotAdditions() {
        return totAdditions;
    }

    /**
     * Returns totDeductions.
     */
    public String getTotDeductions() {
        return totDeductions;
    }

    /**
     * Returns totTaxAmt.
     */
    public String getTotTaxAmt() {
        return totTaxAmt;
    }

    /**
     * Returns totNetAmt.
     */
    public String getTotNetAmt() {
        return totNetAmt;
    }

    /**
     * Returns balanceOS.
     */
    public String getBalanceOS() {
        return balanceOS;
    }

    /**
     * Returns collectionStatus.
     */
    public String getCollectionStatus() {
        return collectionStatus;
    }

    /**
     * Sets salesReturnStatus.
     */
    public void setSalesReturnStatus(String salesReturnStatus) {
        // There is no getter, so the value leaves the object only through serialization.
        this.salesReturnStatus = salesReturnStatus;
    }

    /**
     * Sets invoiceDetailList.
     */
    public void setInvoiceDetailList(List<InvoiceDetail> value) {
        // Replaces the whole list; the old list is dropped, not merged.
        this.invoiceDetailList = value;
    }

    /**
     * Returns uploadFlag: the server's upload state of the invoice.
     */
    public String getUploadFlag() {
        // Null unless read from JSON, since no setter exists.
        return uploadFlag;
    }
}
