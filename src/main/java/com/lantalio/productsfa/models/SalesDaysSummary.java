/*
 * Holds one salesman's day summary under a distributor: company, distributor and salesman codes
 * and names, counts of red days and working days, and three text values named yesterday, last7Days
 * and jtd. All ten fields pass through an Android Parcel in a fixed order shared by writeToParcel
 * and the Parcel constructor.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesDaysSummary implements Parcelable {
    private String cmpCode;
    private String distrCode;
    private String distrName;
    private String distrSalesmanCode;
    private String distrSalesmanName;
    /**
     * Counts kept as int. They start at 0 when built with the no-arg constructor.
     */
    private int redDays;
    private int workingDays;
    /**
     * These three are stored as text, as given by the caller. Nothing here parses them or checks
     * their format.
     */
    private String yesterday;
    private String last7Days;
    private String jtd;



    public SalesDaysSummary() {
    }


    /**
     * Android uses this CREATOR to rebuild summaries and summary arrays from a Parcel.
     */
    public static final Creator<SalesDaysSummary> CREATOR = new Creator<SalesDaysSummary>() {
        @Override
        public SalesDaysSummary createFromParcel(Parcel source) {
            return new SalesDaysSummary(source);
        }

        @Override
        public SalesDaysSummary[] newArray(int size) {
            return new SalesDaysSummary[size];
        }
    };

    /**
     * Reads five strings, two ints, then three strings, the same layout writeToParcel produces.
     * Reordering either method alone misassigns every field after the change.
     */
    protected SalesDaysSummary(Parcel in) {
        cmpCode = in.readString();
        distrCode = in.readString();
        distrName = in.readString();
        distrSalesmanCode = in.readString();
        distrSalesmanName = in.readString();
        redDays = in.readInt();
        workingDays = in.readInt();
        yesterday = in.readString();
        last7Days = in.readString();
        jtd = in.readString();
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public String getDistrName() {
        return distrName;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public String getDistrSalesmanName() {
        return distrSalesmanName;
    }

    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    public int getRedDays() {
        return redDays;
    }

    public void setRedDays(int redDays) {
        this.redDays = redDays;
    }

    public int getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(int workingDays) {
        this.workingDays = workingDays;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getLast7Days() {
        return last7Days;
    }

    public void setLast7Days(String last7Days) {
        this.last7Days = last7Days;
    }

    public String getJtd() {
        return jtd;
    }

    public void setJtd(String jtd) {
        this.jtd = jtd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all ten fields in the fixed order. A null string is written as null and read back as
     * null by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmpCode);
        dest.writeString(distrCode);
        dest.writeString(distrName);
        dest.writeString(distrSalesmanCode);
        dest.writeString(distrSalesmanName);
        dest.writeInt(redDays);
        dest.writeInt(workingDays);
        dest.writeString(yesterday);
        dest.writeString(last7Days);
        dest.writeString(jtd);
    }
}
