package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One mtd summary as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class MtdSummary {

    @SerializedName("l3mAvgSales")
    private Double l3mAvgSales;

    @SerializedName("mtdSales")
    private double mtdSales;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("isMarketVisited")
    private String isMarketVisited;

    @SerializedName("mtdValTarget")
    private Double mtdValTarget;

    @SerializedName("mtdVolume")
    private Double mtdVolume;

    @SerializedName("mtdVolTarget")
    private Double mtdVolTarget;

    @SerializedName("actualMonthCoverage")
    private Integer actualMonthCoverage;

    @SerializedName("totalMonthCoverage")
    private String totalMonthCoverage;

    @SerializedName("actualMonthProductivity")
    private Integer actualMonthProductivity;

    /**
     * Creates an empty MtdSummary.
     */
    public MtdSummary() {
    }

    /**
     * Returns l3mAvgSales.
     */
    public Double getL3mAvgSales() {
        return l3mAvgSales;
    }

    /**
     * Returns mtdSales.
     */
    public double getMtdSales() {
        return mtdSales;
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
     * Returns groupName.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Sets groupName.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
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
     * Returns isMarketVisited.
     */
    public String getIsMarketVisited() {
        return isMarketVisited;
    }

    /**
     * Returns mtdValTarget.
     */
    public Double getMtdValTarget() {
        return mtdValTarget;
    }

    /**
     * Returns mtdVolume.
     */
    public Double getMtdVolume() {
        return mtdVolume;
    }

    /**
     * Returns mtdVolTarget.
     */
    public Double getMtdVolTarget() {
        return mtdVolTarget;
    }

    /**
     * Returns actualMonthCoverage.
     */
    public Integer getActualMonthCoverage() {
        return actualMonthCoverage;
    }

    /**
     * Returns totalMonthCoverage.
     */
    public String getTotalMonthCoverage() {
        return totalMonthCoverage;
    }

    /**
     * Returns actualMonthProductivity.
     */
    public Integer getActualMonthProductivity() {
        return actualMonthProductivity;
    }
}
