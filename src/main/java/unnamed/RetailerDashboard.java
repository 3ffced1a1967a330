package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One retailer dashboard as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class RetailerDashboard {

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("actualMonthCoverage")
    private Double actualMonthCoverage;

    @SerializedName("totalMonthCoverage")
    private Double totalMonthCoverage;

    @SerializedName("actualMonthProductivity")
    private Double actualMonthProductivity;

    @SerializedName("mtdSales")
    private Double mtdSales;

    @SerializedName("barColor")
    private int barColor;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    /**
     * Creates an empty RetailerDashboard.
     */
    public RetailerDashboard() {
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
     * Returns actualMonthCoverage.
     */
    public Double getActualMonthCoverage() {
        return actualMonthCoverage;
    }

    /**
     * Sets actualMonthCoverage.
     */
    public void setActualMonthCoverage(Double actualMonthCoverage) {
        this.actualMonthCoverage = actualMonthCoverage;
    }

    /**
     * Returns totalMonthCoverage.
     */
    public Double getTotalMonthCoverage() {
        return totalMonthCoverage;
    }

    /**
     * Sets totalMonthCoverage.
     */
    public void setTotalMonthCoverage(Double totalMonthCoverage) {
        this.totalMonthCoverage = totalMonthCoverage;
    }

    /**
     * Returns actualMonthProductivity.
     */
    public Double getActualMonthProductivity() {
        return actualMonthProductivity;
    }

    /**
     * Sets actualMonthProductivity.
     */
    public void setActualMonthProductivity(Double actualMonthProductivity) {
        this.actualMonthProductivity = actualMonthProductivity;
    }

    /**
     * Returns mtdSales.
     */
    public Double getMtdSales() {
        return mtdSales;
    }

    /**
     * Sets mtdSales.
     */
    public void setMtdSales(Double mtdSales) {
        this.mtdSales = mtdSales;
    }

    /**
     * Returns barColor.
     */
    public int getBarColor() {
        return barColor;
    }

    /**
     * Sets barColor.
     */
    public void setBarColor(int barColor) {
        this.barColor = barColor;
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
}
