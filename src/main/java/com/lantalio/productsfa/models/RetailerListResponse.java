/*
 * Wraps a customer list response: an otp string, a display mode, a response flag and a list of
 * CustomerRecord items that Gson fills through the @SerializedName keys, plus refCode and refDate,
 * which carry no annotation. It extends DisplayRecord and is Parcelable. It writes four strings, a
 * flag byte and the list in one order, and the Parcel constructor reads them back in that order.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RetailerListResponse extends DisplayRecord {

    /**
     * The @SerializedName value is "otpCode" while the field is otp. Likewise "customerList" maps to
     * retailerVOList below.
     */
    @SerializedName("otpCode")
    private String otp = "";

    @SerializedName("displayMode")
    private String displayMode = "";

    /**
     * refCode and refDate have no initializer, so unlike the other strings they are null until
     * set.
     */
    private String refCode;

    private String refDate;

    @SerializedName("responseFlag")
    private boolean responseFlag = false;

    /**
     * This starts as an empty ArrayList, so getRetailerVOList returns a list rather than null
     * unless setRetailerVOList stores null. The getter hands out this same list, so a caller that
     * changes it changes this object.
     */
    @SerializedName("customerList")
    private List<CustomerRecord> retailerVOList = new ArrayList<>();

    public RetailerListResponse() {

    }


    public String getDisplayMode() {
        return displayMode;
    }

    public String getOtp() {
        return otp;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getRefDate() {
        return refDate;
    }

    public List<CustomerRecord> getRetailerVOList() {
        return retailerVOList;
    }

    public boolean isResponseFlag() {
        return responseFlag;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public void setResponseFlag(boolean responseFlag) {
        this.responseFlag = responseFlag;
    }

    public void setRetailerVOList(List<CustomerRecord> retailerVOList) {
        this.retailerVOList = retailerVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is refDate, refCode, otp, displayMode, responseFlag, retailerVOList, which differs from the field order.
        // The Parcel constructor reads in this same order, so keep the two in step.
        dest.writeString(this.refDate);
        dest.writeString(this.refCode);
        dest.writeString(this.otp);
        dest.writeString(this.displayMode);
        // The boolean is sent as one byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.responseFlag ? (byte) 1 : (byte) 0);
        dest.writeList(this.retailerVOList);
    }

    public RetailerListResponse(Parcel in) {
        this.refDate = in.readString();
        this.refCode = in.readString();
        this.otp = in.readString();
        this.displayMode = in.readString();
        this.responseFlag = in.readByte() != 0;
        // readList appends into the list that the field initializer already created before this
        // constructor body runs, and it resolves each element with CustomerRecord's class loader.
        in.readList(this.retailerVOList, CustomerRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<RetailerListResponse> CREATOR = new Parcelable.Creator<RetailerListResponse>() {
        @Override
        public RetailerListResponse createFromParcel(Parcel source) {
            return new RetailerListResponse(source);
        }

        @Override
        public RetailerListResponse[] newArray(int size) {
            return new RetailerListResponse[size];
        }
    };
}
