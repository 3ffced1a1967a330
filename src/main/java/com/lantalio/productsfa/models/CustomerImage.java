/*
 * Holds six strings that identify a customer image by company, distributor, route and customer
 * codes, plus an image id and the image text, filled through setters after the no-argument
 * constructor. As a Parcelable, writeToParcel writes the six strings in a fixed order, and the
 * private Parcel constructor reads them back in that same order when it is called through CREATOR.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerImage implements Parcelable {

    /**
     * None of these fields has an initializer, so each stays null until its setter or the Parcel
     * constructor assigns it; Parcel string writes and reads carry null through unchanged.
     */
    private String cmpCode;
    private String distrCode;
    private String routeCode;
    private String customerCode;
    private String imageId;
    private String image;

    public CustomerImage() {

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

    public String getImage() {
        return image;
    }

    public String getImageId() {
        return imageId;
    }

    public String getRouteCode() {
        return routeCode;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read cmpCode, distrCode, routeCode, customerCode, imageId and
        // image in this same order, or values land in the wrong fields.
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.routeCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.imageId);
        dest.writeString(this.image);
    }

    private CustomerImage(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.routeCode = in.readString();
        this.customerCode = in.readString();
        this.imageId = in.readString();
        this.image = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<CustomerImage> CREATOR = new Creator<CustomerImage>() {
        @Override
        public CustomerImage createFromParcel(Parcel source) {
            return new CustomerImage(source);
        }

        @Override
        public CustomerImage[] newArray(int size) {
            return new CustomerImage[size];
        }
    };
}
