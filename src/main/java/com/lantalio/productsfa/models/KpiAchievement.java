/*
 * Carries one KPI record: company, distributor and salesman codes, a salesman type, a transaction
 * date, target and achievement amounts with a percentage, an achieved flag, a modification date,
 * the KPI name, and target and achieved counts. Gson fills it from the JSON keys named in
 * @SerializedName. As a Parcelable, writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KpiAchievement implements Parcelable {

    /**
     * Every String starts as "" and each double as 0. Because there is a no-argument constructor,
     * Gson keeps these defaults for any key the JSON omits, while a null setter argument still
     * replaces them.
     */
    @SerializedName("cmpCode")
    private String cmpCode = "";

    @SerializedName("distrCode")
    private String distrCode = "";

    @SerializedName("salesmanType")
    private String salesmanType = "";

    @SerializedName("salesmanCode")
    private String salesmanCode = "";

    @SerializedName("transDt")
    private String transDt = "";

    /**
     * target, achievement and achievementPerc are plain doubles with no rounding or range check
     * here, and nothing derives achievementPerc from the other two; it holds whatever the JSON or
     * a setter gives.
     */
    @SerializedName("target")
    private double target = 0;

    @SerializedName("achievement")
    private double achievement = 0;

    /**
     * The SerializedName value here is "achievedPerc", while the field and its accessors use achievementPerc.
     * Renaming the field leaves that key as it is.
     */
    @SerializedName("achievedPerc")
    private double achievementPerc = 0;

    /**
     * isAchieved, targetCount and achievedCount are kept as text, so callers that compare or add
     * them must parse the strings themselves.
     */
    @SerializedName("isAchieved")
    private String isAchieved = "";

    @SerializedName("modDt")
    private String modDt = "";

    @SerializedName("kpiName")
    private String kpiName = "";

    @SerializedName("targetCount")
    private String targetCount = "";

    @SerializedName("achievedCount")
    private String achievedCount = "";

    public KpiAchievement() {

    }

    public String getAchievedCount() {
        return achievedCount;
    }

    public double getAchievement() {
        return achievement;
    }

    public double getAchievementPerc() {
        return achievementPerc;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getIsAchieved() {
        return isAchieved;
    }

    public String getKpiName() {
        return kpiName;
    }

    public String getModDt() {
        return modDt;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanType() {
        return salesmanType;
    }

    public double getTarget() {
        return target;
    }

    public String getTargetCount() {
        return targetCount;
    }

    public String getTransDt() {
        return transDt;
    }

    public void setAchievedCount(String achievedCount) {
        this.achievedCount = achievedCount;
    }

    public void setAchievement(double achievement) {
        this.achievement = achievement;
    }

    public void setAchievementPerc(double achievementPerc) {
        this.achievementPerc = achievementPerc;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setIsAchieved(String isAchieved) {
        this.isAchieved = isAchieved;
    }

    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanType(String salesmanType) {
        this.salesmanType = salesmanType;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public void setTargetCount(String targetCount) {
        this.targetCount = targetCount;
    }

    public void setTransDt(String transDt) {
        this.transDt = transDt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is five strings, three doubles, then five strings. The protected Parcel
        // constructor reads exactly this sequence; a mismatch would shift values into the wrong
        // fields or read doubles out of string data.
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.salesmanType);
        dest.writeString(this.salesmanCode);
        dest.writeString(this.transDt);
        dest.writeDouble(this.target);
        dest.writeDouble(this.achievement);
        dest.writeDouble(this.achievementPerc);
        dest.writeString(this.isAchieved);
        dest.writeString(this.modDt);
        dest.writeString(this.kpiName);
        dest.writeString(this.targetCount);
        dest.writeString(this.achievedCount);
    }

    /**
     * This runs after the field initializers, so every default is overwritten by what the Parcel
     * holds, including a null string written from a null field.
     */
    protected KpiAchievement(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.salesmanType = in.readString();
        this.salesmanCode = in.readString();
        this.transDt = in.readString();
        this.target = in.readDouble();
        this.achievement = in.readDouble();
        this.achievementPerc = in.readDouble();
        this.isAchieved = in.readString();
        this.modDt = in.readString();
        this.kpiName = in.readString();
        this.targetCount = in.readString();
        this.achievedCount = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds KpiAchievement objects
     * or arrays from a Parcel.
     */
    public static final Creator<KpiAchievement> CREATOR = new Creator<KpiAchievement>() {
        @Override
        public KpiAchievement createFromParcel(Parcel source) {
            return new KpiAchievement(source);
        }

        @Override
        public KpiAchievement[] newArray(int size) {
            return new KpiAchievement[size];
        }
    };
}
