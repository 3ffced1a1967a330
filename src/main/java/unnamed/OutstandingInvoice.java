package unnamed;

/**
 * Outstanding-invoice record. Every field starts as "" or 0, so getters return non-null values
 * unless a null is explicitly set.
 */
public class OutstandingInvoice extends BaseModel {
    @SerializedKey("cmpCode")
    private String cmpCode = "";
    @SerializedKey("totNetAmt")
    private Double totNetAmt = 0.0;
    @SerializedKey("paidAmt")
    private Double paidAmt = 0.0;
    @SerializedKey("distrCode")
    private String distrCode = "";
    /**
     * Listed under two key names, either of which fills salesmanCode.
     */
    @SerializedKey( value = "salesmanCode", alternate = "distrSalesmanCode")
    private String salesmanCode = "";
    @SerializedKey( value = "salesmanName", alternate = "distrSalesmanName")
    private String salesmanName = "";
    /**
     * Has no key annotation, unlike the keyed fields. It is filled only through setRouteCode.
     */
    private String routeCode = "";
    @SerializedKey("customerCode")
    private String customerCode = "";
    @SerializedKey("customerName")
    private String customerName = "";
    @SerializedKey( value = "invoiceNo", alternate = "invoiceNumber")
    private String invoiceNo = "";
    @SerializedKey( value = "invoiceDate", alternate = "invoiceDt")
    private String invoiceDate = "";
    /**
     * The field name differs from both keys. "salesValue" or "balanceOS" fill pendingAmount.
     */
    @SerializedKey( value = "salesValue", alternate = "balanceOS")
    private Double pendingAmount = 0.0;
    @SerializedKey("pendingBills")
    private Integer pendingBills = 0;
    @SerializedKey("creditDays")
    private Integer creditDays = 0;
    @SerializedKey("distrName")
    private String distrName = "";
    /**
     * Has no key annotation. This display flag is changed only through setColorEnable.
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
