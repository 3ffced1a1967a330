/*
 * Maps a company code, product code and state code from JSON keys of the same names, and passes
 * them between Android components as a Parcelable.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StateProduct implements Parcelable {

    /**
     * These fields have no initializers, so each stays null when its JSON key is missing or before
     * its setter runs.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("stateCode")
    private String stateCode;

    public StateProduct() {

    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is cmpCode, stateCode, prodCode, which is not the field order. The
        // protected Parcel constructor reads the same sequence, so both must change together.
        dest.writeString(this.cmpCode);
        dest.writeString(this.stateCode);
        dest.writeString(this.prodCode);
    }

    protected StateProduct(Parcel in) {
        this.cmpCode = in.readString();
        this.stateCode = in.readString();
        this.prodCode = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild StateProduct objects and arrays from a Parcel.
     */
    public static final Creator<StateProduct> CREATOR = new Creator<StateProduct>() {
        @Override
        public StateProduct createFromParcel(Parcel source) {
            return new StateProduct(source);
        }

        @Override
        public StateProduct[] newArray(int size) {
            return new StateProduct[size];
        }
    };
}
