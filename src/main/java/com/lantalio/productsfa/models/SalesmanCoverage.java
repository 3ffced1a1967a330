/*
 * A distributor salesman's coverage record: distributor code, salesman code, coverage date,
 * working hours and a total-working-time string. It can be filled from JSON by Gson through the
 * @SerializedName keys, and it can be sent between Android components as a Parcel. writeToParcel
 * and the Parcel constructor carry all five strings in one fixed order.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable coverage record for a distributor's salesman. Four fields carry @SerializedName keys;
 * totWorkingHMS carries none.
 */
public class SalesmanCoverage implements Parcelable {
    /**
     * The fields are package-private rather than private, so classes in this package can read and
     * write them directly, bypassing the getters and setters.
     */
    @SerializedName("distrCode") String distrCode="";
    /**
     * Gson maps the JSON key "distrSalesmanCode" to this field, so the Java name salesmanCode does
     * not appear in the JSON; renaming the field leaves the mapping intact, but changing the
     * annotation changes which key is read.
     */
    @SerializedName("distrSalesmanCode") String salesmanCode="";
    @SerializedName("coveragedt") String coveragedt="";
    @SerializedName("workingHrs") String workingHrs="";
    String totWorkingHMS="";

    public String getCoveragedt() {
        return coveragedt;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getTotWorkingHMS() {
        return totWorkingHMS;
    }

    public String getWorkingHrs() {
        return workingHrs;
    }

    public void setCoveragedt(String coveragedt) {
        this.coveragedt = coveragedt;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setTotWorkingHMS(String totWorkingHMS) {
        this.totWorkingHMS = totWorkingHMS;
    }

    public void setWorkingHrs(String workingHrs) {
        this.workingHrs = workingHrs;
    }

    public static final Creator<SalesmanCoverage> CREATOR = new Creator<SalesmanCoverage>() {
        @Override
        public SalesmanCoverage createFromParcel(Parcel in) {
            return new SalesmanCoverage(in);
        }

        @Override
        public SalesmanCoverage[] newArray(int size) {
            return new SalesmanCoverage[size];
        }
    };

    public SalesmanCoverage() {

    }

    /**
     * Reads the strings in the order distrCode, salesmanCode, coveragedt, workingHrs,
     * totWorkingHMS, the order writeToParcel writes them.
     */
    protected SalesmanCoverage(Parcel in) {
        distrCode = in.readString();
        salesmanCode = in.readString();
        coveragedt = in.readString();
        workingHrs = in.readString();
        totWorkingHMS = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the Gson mapping, the parcel also carries totWorkingHMS, so a value set locally
        // survives being passed between components.
        dest.writeString(distrCode);
        dest.writeString(salesmanCode);
        dest.writeString(coveragedt);
        dest.writeString(workingHrs);
        dest.writeString(totWorkingHMS);
    }
}
