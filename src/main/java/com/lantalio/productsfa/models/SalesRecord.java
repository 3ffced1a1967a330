/*
 * Carries one row of sales figures: names and codes of a salesman, route, customer, distributor
 * and next-level user, current, previous and target sales values and quantities, period fields,
 * and display fields such as barColor and sequence. Gson fills it under the @SerializedName keys.
 * As a Parcelable, a record or a list of them can travel in a Bundle: writeToParcel flattens the
 * fields into a Parcel in a fixed order, and CREATOR rebuilds a record through the Parcel
 * constructor, which reads them back in that same order. Apart from two setters that convert an
 * int, every accessor reads or writes one field as given.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Sales figures of one salesman, route, customer or period, used by the trend and target reports
 * and passed to their screens in a Bundle.
 */
public class SalesRecord implements Parcelable {

    @SerializedName("salesmanName")
    private String salesmanName;

    /**
     * A boxed Integer, like barColor, currentSalesQty and sequence, so a missing JSON key leaves
     * null; the Parcel code carries these with writeValue and readValue, so the null survives.
     */
    @SerializedName("months")
    private Integer months;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("barColor")
    private Integer barColor;

    /**
     * salesValues, targetVol, currentSalesValue, targetSales and previousSalesValue are boxed
     * Doubles and may be null; unboxing one that was never set throws NullPointerException.
     */
    @SerializedName("salesValues")
    private Double salesValues;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("currentSalesQty")
    private Integer currentSalesQty;

    @SerializedName("targetVol")
    private Double targetVol;

    @SerializedName("currentSalesValue")
    private Double currentSalesValue;

    @SerializedName("targetSales")
    private Double targetSales;

    /**
     * Held as text, unlike the numeric figures; it goes through the Parcel with writeString and
     * readString like the other Strings.
     */
    @SerializedName("incentivePayout")
    private String incentivePayout;

    @SerializedName("sequence")
    private Integer sequence;

    @SerializedName("weeks")
    private String weeks;

    /**
     * A primitive int, as is previousSalesQty: a missing key leaves 0, and the Parcel code moves
     * both with writeInt and readInt, which cannot carry null.
     */
    @SerializedName("reportDay")
    private int reportDay;

    @SerializedName("previousSalesValue")
    private Double previousSalesValue;

    @SerializedName("previousSalesQty")
    private int previousSalesQty;

    @SerializedName("lastbillDate")
    private String lastbillDate;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * Held as text; the int setter stores its decimal form, and the getter returns that String.
     */
    @SerializedName("dayDifferenceLastBilled")
    private String dayDifferenceLastBilled;

    @SerializedName("nextLevelUserCode")
    private String nextLevelUserCode;

    @SerializedName("nextLevelUserName")
    private String nextLevelUserName;
    private Double lastThreeMonthsSalesValue;

    /**
     * Creates an empty SalesRecord.
     */
    public SalesRecord() {
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Sets salesmanName.
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    /**
     * Returns months.
     */
    public Integer getMonths() {
        return months;
    }

    /**
     * Sets months.
     */
    public void setMonths(Integer months) {
        this.months = months;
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
     * Returns barColor.
     */
    public Integer getBarColor() {
        return barColor;
    }

    /**
     * Sets barColor.
     */
    public void setBarColor(Integer barColor) {
        this.barColor = barColor;
    }

    /**
     * Returns salesValues.
     */
    public Double getSalesValues() {
        return salesValues;
    }

    /**
     * Sets salesValues.
     */
    public void setSalesValues(Double salesValues) {
        this.salesValues = salesValues;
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
     * Returns currentSalesQty.
     */
    public Integer getCurrentSalesQty() {
        return currentSalesQty;
    }

    /**
     * Sets currentSalesQty.
     */
    public void setCurrentSalesQty(Integer currentSalesQty) {
        this.currentSalesQty = currentSalesQty;
    }

    /**
     * Returns targetVol.
     */
    public Double getTargetVol() {
        return targetVol;
    }

    /**
     * Sets targetVol.
     */
    public void setTargetVol(Double targetVol) {
        this.targetVol = targetVol;
    }

    /**
     * Returns currentSalesValue.
     */
    public Double getCurrentSalesValue() {
        return currentSalesValue;
    }

    /**
     * Sets currentSalesValue.
     */
    public void setCurrentSalesValue(Double currentSalesValue) {
        this.currentSalesValue = currentSalesValue;
    }

    /**
     * Returns targetSales.
     */
    public Double getTargetSales() {
        return targetSales;
    }

    /**
     * Sets targetSales.
     */
    public void setTargetSales(Double targetSales) {
        this.targetSales = targetSales;
    }

    /**
     * Sets incentivePayout.
     */
    public void setIncentivePayout(String incentivePayout) {
        this.incentivePayout = incentivePayout;
    }

    /**
     * Returns sequence.
     */
    public Integer getSequence() {
        return sequence;
    }

    /**
     * Sets sequence.
     */
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns weeks.
     */
    public String getWeeks() {
        return weeks;
    }

    /**
     * Sets weeks.
     */
    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    /**
     * Returns reportDay.
     */
    public int getReportDay() {
        return reportDay;
    }

    /**
     * Sets reportDay.
     */
    public void setReportDay(int reportDay) {
        this.reportDay = reportDay;
    }

    /**
     * Returns previousSalesValue.
     */
    public Double getPreviousSalesValue() {
        return previousSalesValue;
    }

    /**
     * Sets previousSalesValue.
     */
    public void setPreviousSalesValue(Double previousSalesValue) {
        this.previousSalesValue = previousSalesValue;
    }

    /**
     * Returns previousSalesQty.
     */
    public int getPreviousSalesQty() {
        return previousSalesQty;
    }

    /**
     * Sets previousSalesQty.
     */
    public void setPreviousSalesQty(int previousSalesQty) {
        this.previousSalesQty = previousSalesQty;
    }

    /**
     * Returns lastbillDate.
     */
    public String getLastbillDate() {
        return lastbillDate;
    }

    /**
     * Sets lastbillDate.
     */
    public void setLastbillDate(String lastbillDate) {
        this.lastbillDate = lastbillDate;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns dayDifferenceLastBilled.
     */
    public String getDayDifferenceLastBilled() {
        return dayDifferenceLastBilled;
    }

    /**
     * Returns nextLevelUserCode.
     */
    public String getNextLevelUserCode() {
        return nextLevelUserCode;
    }

    /**
     * Returns nextLevelUserName.
     */
    public String getNextLevelUserName() {
        return nextLevelUserName;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, because a Parcel holds
     * no field names. Adding a field on one side only shifts every later read, for example a
     * readString landing on the tag that writeValue put before an Integer.
     */
    protected SalesRecord(Parcel in) {
        salesmanName = in.readString();
        // readValue returns the Integer that writeValue wrote after its type tag, or null when
        // null was written, and the cast turns the result back into the field's type.
        months = (Integer) in.readValue(getClass().getClassLoader());
        salesmanCode = in.readString();
        routeName = in.readString();
        routeCode = in.readString();
        barColor = (Integer) in.readValue(getClass().getClassLoader());
        salesValues = (Double) in.readValue(getClass().getClassLoader());
        customerName = in.readString();
        customerCode = in.readString();
        currentSalesQty = (Integer) in.readValue(getClass().getClassLoader());
        targetVol = (Double) in.readValue(getClass().getClassLoader());
        currentSalesValue = (Double) in.readValue(getClass().getClassLoader());
        targetSales = (Double) in.readValue(getClass().getClassLoader());
        incentivePayout = in.readString();
        sequence = (Integer) in.readValue(getClass().getClassLoader());
        weeks = in.readString();
        // Primitive slot: this readInt pairs with the writeInt of reportDay, and the next readInt
        // with previousSalesQty.
        reportDay = in.readInt();
        previousSalesValue = (Double) in.readValue(getClass().getClassLoader());
        previousSalesQty = in.readInt();
        lastbillDate = in.readString();
        distrCode = in.readString();
        dayDifferenceLastBilled = in.readString();
        nextLevelUserCode = in.readString();
        nextLevelUserName = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: Strings through
     * writeString, boxed numbers through writeValue so null is kept, and the two int fields
     * through writeInt; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salesmanName);
        dest.writeValue(months);
        dest.writeString(salesmanCode);
        dest.writeString(routeName);
        dest.writeString(routeCode);
        dest.writeValue(barColor);
        dest.writeValue(salesValues);
        dest.writeString(customerName);
        dest.writeString(customerCode);
        dest.writeValue(currentSalesQty);
        dest.writeValue(targetVol);
        dest.writeValue(currentSalesValue);
        dest.writeValue(targetSales);
        dest.writeString(incentivePayout);
        dest.writeValue(sequence);
        dest.writeString(weeks);
        dest.writeInt(reportDay);
        dest.writeValue(previousSalesValue);
        dest.writeInt(previousSalesQty);
        dest.writeString(lastbillDate);
        dest.writeString(distrCode);
        dest.writeString(dayDifferenceLastBilled);
        dest.writeString(nextLevelUserCode);
        dest.writeString(nextLevelUserName);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class;
     * createFromParcel hands the Parcel to the protected constructor, and newArray supplies a
     * typed array when an array of records is read.
     */
    public static final Parcelable.Creator<SalesRecord> CREATOR = new Parcelable.Creator<SalesRecord>() {
        @Override
        public SalesRecord createFromParcel(Parcel in) {
            return new SalesRecord(in);
        }

        @Override
        public SalesRecord[] newArray(int size) {
            return new SalesRecord[size];
        }
    };

    /**
     * Sets dayDifferenceLastBilled.
     */
    public void setDayDifferenceLastBilled(int value) {
        // Stores the int's decimal text, so 7 becomes "7" and -3 becomes "-3";
        // getDayDifferenceLastBilled returns that String, not a number.
        this.dayDifferenceLastBilled = String.valueOf(value);
    }

    /**
     * Sets lastThreeMonthsSalesValue.
     */
    public void setLastThreeMonthsSalesValue(Double value) {
        // Stores the value as given; null is allowed.
        this.lastThreeMonthsSalesValue = value;
    }

    /**
     * Sets targetVol from a int value.
     */
    public void setTargetVol(int value) {
        // Widens the int to double, boxes it and calls the Double overload, so 250 is stored as
        // 250.0. An int argument, or an Integer that unboxes, picks this overload, while a Double
        // picks the other.
        setTargetVol(Double.valueOf(value));
    }
}
