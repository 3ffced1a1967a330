/*
 * Carries one salesman payout entry for Gson JSON mapping and Android Parcel transfer. The entry
 * has a distributor code, salesman code and name, year, month and payout, and every field is a
 * String. Two fields take JSON keys that differ from their names: salesmanCode maps to
 * "distrSalesmanCode" and salesmanName to "distrSalesmanName". writeToParcel and the Parcel
 * constructor handle the six strings in one shared order, and CREATOR rebuilds instances from that
 * data.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SalesmanPayout implements Parcelable {

    @SerializedName("distrCode")
    String distrCode = "";

    @SerializedName("distrSalesmanCode")
    String salesmanCode = "";

    @SerializedName("distrSalesmanName")
    String salesmanName = "";

    @SerializedName("year")
    String year = "";

    @SerializedName("month")
    String month = "";

    @SerializedName("payout")
    String payout = "";

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. It is protected, so it
     * can be reached only from this class, its package or its subclasses.
     */
    protected SalesmanPayout(Parcel in) {
        distrCode = in.readString();
        salesmanCode = in.readString();
        salesmanName = in.readString();
        year = in.readString();
        month = in.readString();
        payout = in.readString();
    }

    /**
     * Android calls createFromParcel when unparcelling, and newArray when it needs a typed array
     * of a given size.
     */
    public static final Creator<SalesmanPayout> CREATOR = new Creator<SalesmanPayout>() {
        @Override
        public SalesmanPayout createFromParcel(Parcel in) {
            return new SalesmanPayout(in);
        }

        @Override
        public SalesmanPayout[] newArray(int size) {
            return new SalesmanPayout[size];
        }
    };

    /**
     * Leaves every field as an empty string, so when Gson uses this constructor any JSON key that
     * is missing stays empty instead of null.
     */
    public SalesmanPayout() {

    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getMonth() {
        return month;
    }

    public String getPayout() {
        return payout;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getYear() {
        return year;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. A new field has to be added at the same
        // position on both sides, or later values shift into the wrong fields.
        dest.writeString(distrCode);
        dest.writeString(salesmanCode);
        dest.writeString(salesmanName);
        dest.writeString(year);
        dest.writeString(month);
        dest.writeString(payout);
    }
}
