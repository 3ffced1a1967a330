/*
 * Holds a product code and its billed-status text as a DisplayRecord that can be parceled; values
 * arrive through the setters or from a parcel holding the code, then the status.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBilledStatus extends DisplayRecord {
    private String prodCode;
    private String billedStatus;

    public String getBilledStatus() {
        return billedStatus;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setBilledStatus(String billedStatus) {
        this.billedStatus = billedStatus;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Both fields have no initializer, so they stay null until set; writeString and readString
     * carry a null through a parcel unchanged.
     */
    public ProductBilledStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prodCode);
        dest.writeString(billedStatus);
    }

    /**
     * Reads in the same order writeToParcel writes: code first, then status.
     */
    protected ProductBilledStatus(Parcel in) {
        prodCode = in.readString();
        billedStatus = in.readString();
    }

    public static final Parcelable.Creator<ProductBilledStatus> CREATOR = new Parcelable.Creator<ProductBilledStatus>() {
        @Override
        public ProductBilledStatus createFromParcel(Parcel in) {
            return new ProductBilledStatus(in);
        }

        @Override
        public ProductBilledStatus[] newArray(int size) {
            return new ProductBilledStatus[size];
        }
    };
}
