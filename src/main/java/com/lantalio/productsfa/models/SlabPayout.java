/*
 * Holds one payout slab row, with a month, parameter name and type, slab number and value, payout
 * amounts, badge eligibility and display colour. It extends DisplayRecord and implements the
 * Parcelable contract: writeToParcel writes the nine fields declared here, and CREATOR rebuilds an
 * object through the protected Parcel constructor. The only constructor declared in this class
 * takes a Parcel.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SlabPayout extends DisplayRecord {
    /**
     * Both payout figures are doubles, so amounts read back from a Parcel keep their fractional
     * part exactly as written.
     */
    private double payout;
    private double linePayout;
    private String parameterType, parameterName, badgeEligibility;
    /**
     * The slab number and month are plain ints that default to 0, and this class checks neither
     * for range.
     */
    private int slabNo;
    private int month;
    private double slabValue;
    /**
     * The annotation names the same key as the field, so JSON key "paramColor" fills it either
     * way.
     */
    @SerializedName("paramColor")
    private String paramColor;

    public String getBadgeEligibility() {
        return badgeEligibility;
    }

    public double getLinePayout() {
        return linePayout;
    }

    public int getMonth() {
        return month;
    }

    public String getParamColor() {
        return paramColor;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterType() {
        return parameterType;
    }

    public double getPayout() {
        return payout;
    }

    public int getSlabNo() {
        return slabNo;
    }

    public double getSlabValue() {
        return slabValue;
    }

    public void setBadgeEligibility(String badgeEligibility) {
        this.badgeEligibility = badgeEligibility;
    }

    public void setLinePayout(double linePayout) {
        this.linePayout = linePayout;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setParamColor(String paramColor) {
        this.paramColor = paramColor;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public void setSlabNo(int slabNo) {
        this.slabNo = slabNo;
    }

    public void setSlabValue(double slabValue) {
        this.slabValue = slabValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.month);
        parcel.writeString(this.parameterName);
        parcel.writeString(this.parameterType);
        parcel.writeInt(this.slabNo);
        parcel.writeDouble(this.slabValue);
        parcel.writeDouble(this.payout);
        parcel.writeDouble(this.linePayout);
        parcel.writeString(this.badgeEligibility);
        parcel.writeString(this.paramColor);
    }

    /**
     * Reads the nine values in the same sequence writeToParcel writes them. Putting an int read
     * where a double was written, or the reverse, would misalign every value after it.
     */
    protected SlabPayout(Parcel in) {
        this.month = in.readInt();
        this.parameterName = in.readString();
        this.parameterType = in.readString();
        this.slabNo = in.readInt();
        this.slabValue = in.readDouble();
        this.payout = in.readDouble();
        this.linePayout = in.readDouble();
        this.badgeEligibility = in.readString();
        this.paramColor = in.readString();
    }

    /**
     * Android looks up this static field by its CREATOR name to turn a Parcel back into a
     * SlabPayout, and it uses newArray to make typed arrays.
     */
    public static final Parcelable.Creator<SlabPayout> CREATOR = new Parcelable.Creator<SlabPayout>() {
        public com.lantalio.productsfa.models.SlabPayout createFromParcel(Parcel source) {
            return new com.lantalio.productsfa.models.SlabPayout(source);
        }

        public com.lantalio.productsfa.models.SlabPayout[] newArray(int size) {
            return new com.lantalio.productsfa.models.SlabPayout[size];
        }
    };
}
