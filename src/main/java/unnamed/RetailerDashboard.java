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
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Returns actualMonthCoverage.
     */
    public Double getActualMonthCoverage() {
        return actualMonthCoverage;
    }

    /**
     * Returns totalMonthCoverage.
     */
    public Double getTotalMonthCoverage() {
        return totalMonthCoverage;
    }

    /**
     * Returns actualMonthProductivity.
     */
    public Double getActualMonthProductivity() {
        return actualMonthProductivity;
    }

    /**
     * Returns mtdSales.
     */
    public Double getMtdSales() {
        return mtdSales;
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
     * Returns barColor.
     */
    public int getBarColor() {
        return barColor;
    }
}
