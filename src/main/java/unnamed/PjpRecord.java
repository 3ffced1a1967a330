package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pjp record as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class PjpRecord {

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("salesValue")
    private String mtdSalesValue;

    @SerializedName("routeName")
    private String routeName = "";

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("lastBillDate")
    private String lastBillDate;

    @SerializedName("diffDays")
    private String diffDays;

    @SerializedName("noOfInvoices")
    private int noOfInvoices;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("activeOutlets")
    private int activeOutlets;

    @SerializedName("coverageDate")
    private String coverageDate;

    @SerializedName("months")
    private String months;

    /**
     * Creates an empty PjpRecord.
     */
    public PjpRecord() {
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
     * Returns mtdSalesValue.
     */
    public String getMtdSalesValue() {
        return mtdSalesValue;
    }

    /**
     * Sets mtdSalesValue.
     */
    public void setMtdSalesValue(String mtdSalesValue) {
        this.mtdSalesValue = mtdSalesValue;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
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
     * Sets lastBillDate.
     */
    public void setLastBillDate(String lastBillDate) {
        this.lastBillDate = lastBillDate;
    }

    /**
     * Sets noOfInvoices.
     */
    public void setNoOfInvoices(int noOfInvoices) {
        this.noOfInvoices = noOfInvoices;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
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
     * Returns activeOutlets.
     */
    public int getActiveOutlets() {
        return activeOutlets;
    }

    /**
     * Sets activeOutlets.
     */
    public void setActiveOutlets(int activeOutlets) {
        this.activeOutlets = activeOutlets;
    }

    /**
     * Sets coverageDate.
     */
    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    /**
     * Returns the day the route is planned for.
     */
    public String getCoverageDate() {
        return coverageDate;
    }

    /**
     * Sets months.
     */
    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * Sets mtdSalesValue from a double value.
     */
    public void setMtdSalesValue(double value) {
        setMtdSalesValue(String.valueOf(value));
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Returns lastBillDate.
     */
    public String getLastBillDate() {
        return lastBillDate;
    }

    /**
     * Returns months.
     */
    public String getMonths() {
        return months;
    }

    /**
     * Returns the days since the last bill.
     */
    public String getDiffDays() {
        return diffDays;
    }
}
