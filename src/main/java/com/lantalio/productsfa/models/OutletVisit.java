/*
 * Records one outlet visit as thirteen strings: company, distributor, salesman, customer and route
 * codes, a reason code and name, a transaction date, a latitude and longitude pair, an upload
 * value, and a retailer latitude and longitude pair. Instances are built either empty and filled
 * by setters, or through the twelve-argument constructor. They pass between Android components as
 * a Parcelable whose write and read order must match.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OutletVisit implements Parcelable {

    /**
     * All fields start as "", so a fresh instance returns empty strings rather than null. A field
     * becomes null only through a null setter or constructor argument, or a null read from a
     * Parcel.
     */
    private String cmpCode = "";
    private String distrCode = "";
    private String salesmanCode = "";
    private String customerCode = "";
    private String routeCode = "";
    private String reasonCode = "";
    private String reasonName = "";
    private String transDt = "";
    /**
     * Coordinates are stored as text with no parsing or validation here, so callers convert them
     * to numbers themselves and must handle "" as the unset value.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * upload is not a parameter of the twelve-argument constructor and is assigned only through
     * setUpload or the Parcel constructor.
     */
    private String upload = "";
    private String retailerLatitude="";
    private String retailerLongitude="";

    public OutletVisit() {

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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getRetailerLatitude() {
        return retailerLatitude;
    }

    public String getRetailerLongitude() {
        return retailerLongitude;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getTransDt() {
        return transDt;
    }

    public String getUpload() {
        return upload;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setRetailerLatitude(String retailerLatitude) {
        this.retailerLatitude = retailerLatitude;
    }

    public void setRetailerLongitude(String retailerLongitude) {
        this.retailerLongitude = retailerLongitude;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setTransDt(String transDt) {
        this.transDt = transDt;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen strings are written. The Parcel constructor reads the same thirteen in this order,
        // so adding, removing or reordering fields must happen in both places together.
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.salesmanCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.routeCode);
        dest.writeString(this.reasonCode);
        dest.writeString(this.reasonName);
        dest.writeString(this.transDt);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.upload);
        dest.writeString(this.retailerLatitude);
        dest.writeString(this.retailerLongitude);
    }

    /**
     * The twelve values follow the field order except that upload is left out and keeps its ""
     * initializer. Arguments are stored as given, so a null argument leaves that field null.
     */
    public OutletVisit(String cmpCode, String distrCode, String salesmanCode, String customerCode, String routeCode, String reasonCode, String reasonName, String transDt, String latitude, String longitude, String retailerLatitude, String retailerLongitude) {
        this.cmpCode = cmpCode;
        this.distrCode = distrCode;
        this.salesmanCode = salesmanCode;
        this.customerCode = customerCode;
        this.routeCode = routeCode;
        this.reasonCode = reasonCode;
        this.reasonName = reasonName;
        this.transDt = transDt;
        this.latitude = latitude;
        this.longitude = longitude;
        this.retailerLatitude = retailerLatitude;
        this.retailerLongitude = retailerLongitude;
    }

    /**
     * Reads thirteen strings in the order writeToParcel wrote them, with upload between longitude
     * and retailerLatitude. Because this runs after the field initializers, the Parcel's values,
     * nulls included, replace the "" defaults.
     */
    public OutletVisit(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.salesmanCode = in.readString();
        this.customerCode = in.readString();
        this.routeCode = in.readString();
        this.reasonCode = in.readString();
        this.reasonName = in.readString();
        this.transDt = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.upload = in.readString();
        this.retailerLatitude = in.readString();
        this.retailerLongitude = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild OutletVisit objects and
     * arrays from a Parcel, calling the Parcel constructor for each object.
     */
    public static final Creator<OutletVisit> CREATOR = new Creator<OutletVisit>() {
        @Override
        public OutletVisit createFromParcel(Parcel source) {
            return new OutletVisit(source);
        }

        @Override
        public OutletVisit[] newArray(int size) {
            return new OutletVisit[size];
        }
    };
}
