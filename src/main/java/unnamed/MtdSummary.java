/*
 * Holds one row of month-to-date sales figures, filled either by Gson under the annotated keys or
 * by its setters when built in code. The two sales values start at 0, and every other boxed field
 * starts null until parsed data or a setter supplies it. Three fields use JSON keys that differ
 * from their field names: mtdSales, mtdVolume and mtdNoOfInvoice. The display codes and names,
 * l3MonthSales, totalCRBills and totalCRValue can be set but have no getter here.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One mtd summary as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class MtdSummary {

    /**
     * Starts at 0, and Gson builds the object through the no-argument constructor, so a row whose
     * JSON lacks this key still returns 0.
     */
    @SerializedName("l3mAvgSales")
    private Double l3mAvgSales = 0d;

    /**
     * Read and written under the key mtdSalesValue, not mtdSales. Like l3mAvgSales, it starts at
     * 0.
     */
    @SerializedName("mtdSalesValue")
    private Double mtdSales = 0d;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("salesmanName")
    private String salesmanName;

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

    /**
     * Latitude and longitude are kept as text, and their setters store the string as given, with
     * no parsing or range check.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * A string, not a boolean, so the getter returns the flag exactly as parsed or set.
     */
    @SerializedName("isMarketVisited")
    private String isMarketVisited;

    /**
     * Unlike the two sales values, the targets and the volume have no starting value, so their
     * getters return null until set.
     */
    @SerializedName("mtdValTarget")
    private Double mtdValTarget;

    /**
     * Read under the key mtdSalesVolume. Its setter takes an int, so values set in code are always
     * whole numbers, while parsed JSON may carry fractions.
     */
    @SerializedName("mtdSalesVolume")
    private Double mtdVolume;

    @SerializedName("mtdVolTarget")
    private Double mtdVolTarget;

    /**
     * This key and the next two begin with a capital letter, and Gson matches keys
     * case-sensitively, so only that exact spelling fills these fields.
     */
    @SerializedName("ActualMonthCoverage")
    private Integer actualMonthCoverage;

    /**
     * Held as text although its setter takes an int.
     */
    @SerializedName("TotalMonthCoverage")
    private String totalMonthCoverage;

    @SerializedName("ActualMonthProductivity")
    private Integer actualMonthProductivity;
    /**
     * None of the display codes and names carries SerializedName, and none can be read back
     * through this class.
     */
    private String displayCode1;
    private String displayCode10;
    private String displayCode2;
    private String displayCode3;
    private String displayCode4;
    private String displayCode5;
    private String displayCode6;
    private String displayCode7;
    private String displayCode8;
    private String displayCode9;
    private String displayName1;
    private String displayName10;
    private String displayName2;
    private String displayName3;
    private String displayName4;
    private String displayName5;
    private String displayName6;
    private String displayName7;
    private String displayName8;
    private String displayName9;
    /**
     * A primitive kept apart from l3mAvgSales. It defaults to 0 and has a setter only.
     */
    private double l3MonthSales;
    /**
     * Read under the key noOfInvoices. As a primitive int it reads 0 when the key is absent.
     */
    @SerializedName("noOfInvoices")
    private int mtdNoOfInvoice;
    /**
     * Both credit totals are primitives that default to 0 and can only be written here.
     */
    private int totalCRBills;
    private double totalCRValue;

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
    public Double getMtdSales() {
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
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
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
        // Null until set, since the field has no starting value.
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
        // Boxed, so this can return null, and unboxing that null into an int throws a
        // NullPointerException.
        return actualMonthCoverage;
    }

    /**
     * Returns totalMonthCoverage.
     */
    public String getTotalMonthCoverage() {
        // Returns the count as text. For example, after setTotalMonthCoverage(30) it returns "30",
        // and before any value it returns null.
        return totalMonthCoverage;
    }

    /**
     * Returns actualMonthProductivity.
     */
    public Integer getActualMonthProductivity() {
        // Null until setActualMonthProductivity or parsed data supplies a value.
        return actualMonthProductivity;
    }

    /**
     * Sets actualMonthCoverage.
     */
    public void setActualMonthCoverage(int value) {
        // The int is autoboxed, so once this runs the getter no longer returns null.
        this.actualMonthCoverage = value;
    }

    /**
     * Sets actualMonthProductivity.
     */
    public void setActualMonthProductivity(int value) {
        this.actualMonthProductivity = value;
    }

    /**
     * Sets displayCode1.
     */
    public void setDisplayCode1(String value) {
        this.displayCode1 = value;
    }

    /**
     * Sets displayCode10.
     */
    public void setDisplayCode10(String value) {
        this.displayCode10 = value;
    }

    /**
     * Sets displayCode2.
     */
    public void setDisplayCode2(String value) {
        this.displayCode2 = value;
    }

    /**
     * Sets displayCode3.
     */
    public void setDisplayCode3(String value) {
        this.displayCode3 = value;
    }

    /**
     * Sets displayCode4.
     */
    public void setDisplayCode4(String value) {
        this.displayCode4 = value;
    }

    /**
     * Sets displayCode5.
     */
    public void setDisplayCode5(String value) {
        this.displayCode5 = value;
    }

    /**
     * Sets displayCode6.
     */
    public void setDisplayCode6(String value) {
        this.displayCode6 = value;
    }

    /**
     * Sets displayCode7.
     */
    public void setDisplayCode7(String value) {
        this.displayCode7 = value;
    }

    /**
     * Sets displayCode8.
     */
    public void setDisplayCode8(String value) {
        this.displayCode8 = value;
    }

    /**
     * Sets displayCode9.
     */
    public void setDisplayCode9(String value) {
        this.displayCode9 = value;
    }

    /**
     * Sets displayName1.
     */
    public void setDisplayName1(String value) {
        this.displayName1 = value;
    }

    /**
     * Sets displayName10.
     */
    public void setDisplayName10(String value) {
        this.displayName10 = value;
    }

    /**
     * Sets displayName2.
     */
    public void setDisplayName2(String value) {
        this.displayName2 = value;
    }

    /**
     * Sets displayName3.
     */
    public void setDisplayName3(String value) {
        this.displayName3 = value;
    }

    /**
     * Sets displayName4.
     */
    public void setDisplayName4(String value) {
        this.displayName4 = value;
    }

    /**
     * Sets displayName5.
     */
    public void setDisplayName5(String value) {
        this.displayName5 = value;
    }

    /**
     * Sets displayName6.
     */
    public void setDisplayName6(String value) {
        this.displayName6 = value;
    }

    /**
     * Sets displayName7.
     */
    public void setDisplayName7(String value) {
        this.displayName7 = value;
    }

    /**
     * Sets displayName8.
     */
    public void setDisplayName8(String value) {
        this.displayName8 = value;
    }

    /**
     * Sets displayName9.
     */
    public void setDisplayName9(String value) {
        this.displayName9 = value;
    }

    /**
     * Sets isMarketVisited.
     */
    public void setIsMarketVisited(String value) {
        this.isMarketVisited = value;
    }

    /**
     * Sets l3MonthSales.
     */
    public void setL3MonthSales(double value) {
        this.l3MonthSales = value;
    }

    /**
     * Sets l3mAvgSales.
     */
    public void setL3mAvgSales(double value) {
        // Boxing the primitive means getL3mAvgSales cannot return null after this call.
        this.l3mAvgSales = Double.valueOf(value);
    }

    /**
     * Returns mtdNoOfInvoice.
     */
    public int getMtdNoOfInvoice() {
        return mtdNoOfInvoice;
    }

    /**
     * Sets mtdNoOfInvoice.
     */
    public void setMtdNoOfInvoice(int value) {
        this.mtdNoOfInvoice = value;
    }

    /**
     * Sets mtdSales.
     */
    public void setMtdSales(double value) {
        // The primitive is autoboxed, with the same effect as setL3mAvgSales.
        this.mtdSales = value;
    }

    /**
     * Sets mtdValTarget.
     */
    public void setMtdValTarget(double value) {
        // After this call getMtdValTarget returns a value instead of null.
        this.mtdValTarget = Double.valueOf(value);
    }

    /**
     * Sets mtdVolTarget.
     */
    public void setMtdVolTarget(double value) {
        this.mtdVolTarget = Double.valueOf(value);
    }

    /**
     * Sets mtdVolume.
     */
    public void setMtdVolume(int value) {
        // The int widens to a Double. For example, 7 is stored as 7.0.
        this.mtdVolume = Double.valueOf(value);
    }

    /**
     * Sets totalCRBills.
     */
    public void setTotalCRBills(int value) {
        this.totalCRBills = value;
    }

    /**
     * Sets totalCRValue.
     */
    public void setTotalCRValue(double value) {
        this.totalCRValue = value;
    }

    /**
     * Sets totalMonthCoverage.
     */
    public void setTotalMonthCoverage(int value) {
        // String.valueOf gives the decimal text of the int. For example, -5 gives "-5" and 0 gives
        // "0".
        this.totalMonthCoverage = String.valueOf(value);
    }

    /**
     * Has no SerializedName and no starting value, so it stays null unless setBarColor is called
     * or the parsed data carries a barColor key.
     */
    private Integer barColor;

    /**
     * Returns the colour of this row's bar in the coverage charts.
     */
    public Integer getBarColor() {
        // May be null, so a caller that unboxes it to an int needs setBarColor to have run first.
        return barColor;
    }

    /**
     * Sets the colour of this row's bar in the coverage charts.
     */
    public void setBarColor(Integer barColor) {
        // Accepts null, which clears any colour set before.
        this.barColor = barColor;
    }
}
