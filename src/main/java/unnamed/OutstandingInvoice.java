/*
 * Holds one outstanding-invoice record that Gson maps to and from JSON. The alternate names let
 * the same fields read two differently named payloads, such as "invoiceNo" or "invoiceNumber".
 * Fields start as empty strings and zeros, so keys missing from the JSON keep those values rather
 * than null.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class OutstandingInvoice extends BaseModel {
    @SerializedName("cmpCode")
    private String cmpCode = "";
    @SerializedName("totNetAmt")
    private Double totNetAmt = 0.0;
    @SerializedName("paidAmt")
    private Double paidAmt = 0.0;
    @SerializedName("distrCode")
    private String distrCode = "";
    @SerializedName( value = "salesmanCode", alternate = "distrSalesmanCode")
    private String salesmanCode = "";
    @SerializedName( value = "salesmanName", alternate = "distrSalesmanName")
    private String salesmanName = "";
    /**
     * Carries no annotation, so Gson maps it by its field name under the default naming policy.
     */
    private String routeCode = "";
    @SerializedName("customerCode")
    private String customerCode = "";
    @SerializedName("customerName")
    private String customerName = "";
    @SerializedName( value = "invoiceNo", alternate = "invoiceNumber")
    private String invoiceNo = "";
    @SerializedName( value = "invoiceDate", alternate = "invoiceDt")
    private String invoiceDate = "";
    /**
     * The Java name matches neither key: input may say "salesValue" or "balanceOS", and output is
     * written as "salesValue". If a record carries both keys, the value read last is kept.
     */
    @SerializedName( value = "salesValue", alternate = "balanceOS")
    private Double pendingAmount = 0.0;
    @SerializedName("pendingBills")
    private Integer pendingBills = 0;
    @SerializedName("creditDays")
    private Integer creditDays = 0;
    @SerializedName("distrName")
    private String distrName = "";
    /**
     * With no annotation and no transient modifier, Gson still reads and writes this as
     * "isColorEnable".
     */
    private boolean isColorEnable = false;

    public String getCmpCode() {
        return cmpCode;
    }

    public Integer getCreditDays() {
        return creditDays;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrName() {
        return distrName;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public Double getPaidAmt() {
        return paidAmt;
    }

    public Double getPendingAmount() {
        return pendingAmount;
    }

    public Integer getPendingBills() {
        return pendingBills;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public Double getTotNetAmt() {
        return totNetAmt;
    }

    public boolean isColorEnable() {
        return isColorEnable;
    }

    /**
     * Setters store exactly what they get, null included, so the non-null defaults hold only until
     * a setter or the JSON replaces them, and the boxed getters can then return null.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setColorEnable(boolean colorEnable) {
        isColorEnable = colorEnable;
    }

    public void setCreditDays(Integer creditDays) {
        this.creditDays = creditDays;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setPaidAmt(Double paidAmt) {
        this.paidAmt = paidAmt;
    }

    public void setPendingAmount(Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPendingBills(Integer pendingBills) {
        this.pendingBills = pendingBills;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setTotNetAmt(Double totNetAmt) {
        this.totNetAmt = totNetAmt;
    }
}
