/*
 * Carries one per-customer summary of order and visit counts, with company, distributor and
 * salesman codes and an upload flag. Gson fills it from JSON, and it is passed between Android
 * components as a Parcelable. writeToParcel emits five strings and then two ints, and the Parcel
 * constructor reads them back in that same order.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SalesVisitSummary implements Parcelable {

    public static final Parcelable.Creator<SalesVisitSummary> CREATOR = new Parcelable.Creator<SalesVisitSummary>() {
        @Override
        public SalesVisitSummary createFromParcel(Parcel source) {
            return new SalesVisitSummary(source);
        }

        @Override
        public SalesVisitSummary[] newArray(int size) {
            return new SalesVisitSummary[size];
        }
    };
    private String cmpCode;
    private String distrCode;
    /**
     * Gson fills salesmanCode from the JSON key distrSalesmanCode and writes it back under that
     * key, so the Java field name never appears in the JSON.
     */
    @SerializedName("distrSalesmanCode")
    private String salesmanCode;
    private String customerCode;
    private String uploadFlag;
    private int orderCount;
    /**
     * Mapped to the JSON key outletVisitCount. Since both counts are primitive ints, they stay 0
     * when their keys are absent.
     */
    @SerializedName("outletVisitCount")
    private int visitCount;

    /**
     * Gson and callers that set fields one at a time use this constructor; the strings stay null
     * until set.
     */
    public SalesVisitSummary() {
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.salesmanCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.uploadFlag);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.visitCount);
    }

    /**
     * Must read in the same order as writeToParcel. Swapping the two ints in either method alone
     * would hand visitCount's value to orderCount and the reverse.
     */
    protected SalesVisitSummary(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.salesmanCode = in.readString();
        this.customerCode = in.readString();
        this.uploadFlag = in.readString();
        this.orderCount = in.readInt();
        this.visitCount = in.readInt();
    }
}
