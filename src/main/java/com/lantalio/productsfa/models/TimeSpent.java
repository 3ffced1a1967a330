/*
 * Holds a coverage summary: distributor and salesman codes, a sales value, the route, the coverage
 * date, start and end times, planned and covered outlet counts, total time and average time. Gson
 * fills the annotated fields from their JSON keys, while the seven-argument constructor sets the
 * date, time and outlet-count fields directly. In the Parcel form, each boxed number and the Date
 * is preceded by a presence byte so that null survives the round trip. The Parcel constructor
 * reads fields and flags in the same order writeToParcel writes them.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Per-day coverage summary. Only some fields carry a @SerializedName value: salesValues,
 * routeCode, routeName, date and averageTime have none.
 */
public class TimeSpent implements Parcelable {

    @SerializedName("distrCode")
    private String distrCode = "";

    /**
     * The @SerializedName value is "distrSalesmanCode", not the field name.
     */
    @SerializedName("distrSalesmanCode")
    private String salesmanCode = "";

    /**
     * This is a Double rather than a double, so setSalesValues can store null. It starts at 0.0,
     * and the Parcel format carries a null explicitly.
     */
    private Double salesValues = 0.0;

    private String routeCode = "";

    private String routeName = "";

    @SerializedName("coverageDt")
    private String coverageDate = "";

    /**
     * This is set by the seven-argument constructor or setDate and is sent through a Parcel as the
     * millisecond value from getTime. An instance rebuilt from a Parcel therefore holds a new Date
     * with the same time, not the same object.
     */
    private java.util.Date date;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * plannedOutlet and coveredOutlets are boxed Integers with no initializer, so they stay null
     * until the JSON, a setter or the constructor supplies a count.
     */
    @SerializedName("totalNoOfOutlets")
    private Integer plannedOutlet;

    @SerializedName("outletVisited")
    private Integer coveredOutlets;

    @SerializedName("totalTimeSpent")
    private String totalHours;

    private String averageTime;

    /**
     * plannedOutlet and coveredOutlets arrive as int and are boxed, so this path never leaves them
     * null. The code, route, sales and coverage-date fields keep their initial values, and the
     * parameter order puts averageTime before totalHours.
     */
    public TimeSpent(java.util.Date date, String startTime, String endTime, int plannedOutlet, int coveredOutlets, String averageTime, String totalHours) {
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.plannedOutlet = plannedOutlet;
        this.coveredOutlets = coveredOutlets;
        this.totalHours = totalHours;
        this.averageTime = averageTime;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public String getCoverageDate() {
        return coverageDate;
    }

    public Integer getCoveredOutlets() {
        return coveredOutlets;
    }

    public Date getDate() {
        return date;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getPlannedOutlet() {
        return plannedOutlet;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public Double getSalesValues() {
        return salesValues;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    public void setCoveredOutlets(Integer coveredOutlets) {
        this.coveredOutlets = coveredOutlets;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlannedOutlet(Integer plannedOutlet) {
        this.plannedOutlet = plannedOutlet;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSalesValues(Double salesValues) {
        this.salesValues = salesValues;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    @Override
    public String toString() {
        // The output starts with the label TimeSpentVo and lists all thirteen fields; string
        // values are wrapped in single quotes, so a null string prints as 'null'.
        return "TimeSpentVo{" +
                "distrCode='" + distrCode + '\'' +
                ", salesmanCode='" + salesmanCode + '\'' +
                ", salesValues=" + salesValues +
                ", routeCode='" + routeCode + '\'' +
                ", routeName='" + routeName + '\'' +
                ", coverageDate='" + coverageDate + '\'' +
                ", date=" + date +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", plannedOutlet=" + plannedOutlet +
                ", coveredOutlets=" + coveredOutlets +
                ", totalHours='" + totalHours + '\'' +
                ", averageTime='" + averageTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distrCode);
        dest.writeString(this.salesmanCode);
        // A presence byte of 0 means null and nothing follows; 1 means the value follows. For
        // example, a salesValues of 12.5 writes byte 1 and then the double 12.5, while null writes
        // only byte 0.
        if (this.salesValues == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.salesValues);
        }
        dest.writeString(this.routeCode);
        dest.writeString(this.routeName);
        dest.writeString(this.coverageDate);
        if (this.date == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.date.getTime());
        }
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // The two outlet counts use the same flag scheme, so a plannedOutlet of 8 writes byte 1
        // and then int 8.
        if (this.plannedOutlet == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.plannedOutlet);
        }
        if (this.coveredOutlets == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.coveredOutlets);
        }
        dest.writeString(this.totalHours);
        dest.writeString(this.averageTime);
    }

    public TimeSpent() {
    }

    /**
     * Each readByte pairs with a flag written above, and that flag decides whether the value is
     * read at all, so skipping or reordering one shifts every later field. For example, flag 0 for
     * plannedOutlet sets it to null, and the next byte read is coveredOutlets' flag.
     */
    protected TimeSpent(Parcel in) {
        this.distrCode = in.readString();
        this.salesmanCode = in.readString();
        if (in.readByte() == 0) {
            this.salesValues = null;
        } else {
            this.salesValues = in.readDouble();
        }
        this.routeCode = in.readString();
        this.routeName = in.readString();
        this.coverageDate = in.readString();
        if (in.readByte() == 0) {
            this.date = null;
        } else {
            this.date = new Date(in.readLong());
        }
        this.startTime = in.readString();
        this.endTime = in.readString();
        if (in.readByte() == 0) {
            this.plannedOutlet = null;
        } else {
            this.plannedOutlet = in.readInt();
        }
        if (in.readByte() == 0) {
            this.coveredOutlets = null;
        } else {
            this.coveredOutlets = in.readInt();
        }
        this.totalHours = in.readString();
        this.averageTime = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and calls the protected Parcel
     * constructor through it.
     */
    public static final Creator<TimeSpent> CREATOR = new Creator<TimeSpent>() {
        @Override
        public TimeSpent createFromParcel(Parcel source) {
            return new TimeSpent(source);
        }

        @Override
        public TimeSpent[] newArray(int size) {
            return new TimeSpent[size];
        }
    };
}
