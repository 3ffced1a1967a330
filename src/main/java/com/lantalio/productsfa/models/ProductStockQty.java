/*
 * Holds one product-and-batch stock record whose quantity fields are set one at a time through
 * setters and read back through getters. It implements Parcelable so Android can pass it between
 * components: writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an object
 * through the protected Parcel constructor. The constructor must read the fields in exactly the
 * order writeToParcel writes them, because a Parcel stores only the values and no field names.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductStockQty implements Parcelable {
    /**
     * Both codes start null with the no-argument constructor; writeString and readString carry a
     * null through a Parcel unchanged.
     */
    private String prodCode, batchCode;
    /**
     * Every quantity starts at 0 and is a plain int, and the setters do no range checks, so a
     * negative or out-of-range value is stored as given.
     */
    private int previousQty = 0, orderQty = 0, minusStockQty = 0, plusStockQty = 0, availableQty = 0,
            currStockQty = 0, focFreeQty = 0;

    public ProductStockQty() {
    }

    public int getAvailableQty() {
        return this.availableQty;
    }

    public String getBatchCode() {
        return this.batchCode;
    }

    public int getCurrStockQty() {
        return this.currStockQty;
    }

    public int getFocFreeQty() {
        return this.focFreeQty;
    }

    public int getMinusStockQty() {
        return this.minusStockQty;
    }

    public int getOrderQty() {
        return this.orderQty;
    }

    public int getPlusStockQty() {
        return this.plusStockQty;
    }

    public int getPreviousQty() {
        return this.previousQty;
    }

    public String getProdCode() {
        return this.prodCode;
    }

    public void setAvailableQty(int availableQty) {
        this.availableQty = availableQty;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setCurrStockQty(int currStockQty) {
        this.currStockQty = currStockQty;
    }

    public void setFocFreeQty(int focFreeQty) {
        this.focFreeQty = focFreeQty;
    }

    public void setMinusStockQty(int minusStockQty) {
        this.minusStockQty = minusStockQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public void setPlusStockQty(int plusStockQty) {
        this.plusStockQty = plusStockQty;
    }

    public void setPreviousQty(int previousQty) {
        this.previousQty = previousQty;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.prodCode);
        parcel.writeString(this.batchCode);
        parcel.writeInt(this.previousQty);
        parcel.writeInt(this.plusStockQty);
        parcel.writeInt(this.minusStockQty);
        parcel.writeInt(this.orderQty);
        parcel.writeInt(this.availableQty);
        parcel.writeInt(this.currStockQty);
        parcel.writeInt(this.focFreeQty);
    }

    /**
     * Reads in the same sequence writeToParcel writes, so reordering either one alone shifts every
     * later value into the wrong field.
     */
    protected ProductStockQty(Parcel in) {
        this.prodCode = in.readString();
        this.batchCode = in.readString();
        this.previousQty = in.readInt();
        this.plusStockQty = in.readInt();
        this.minusStockQty = in.readInt();
        this.orderQty = in.readInt();
        this.availableQty = in.readInt();
        this.currStockQty = in.readInt();
        this.focFreeQty = in.readInt();
    }

    /**
     * Android finds this field by its CREATOR name to rebuild objects from a Parcel, and it uses
     * newArray to make typed arrays.
     */
    public static final Parcelable.Creator<ProductStockQty> CREATOR = new Parcelable.Creator<ProductStockQty>() {
        public com.lantalio.productsfa.models.ProductStockQty createFromParcel(Parcel source) {
            return new com.lantalio.productsfa.models.ProductStockQty(source);
        }

        public com.lantalio.productsfa.models.ProductStockQty[] newArray(int size) {
            return new com.lantalio.productsfa.models.ProductStockQty[size];
        }
    };

    /**
     * Sets orderQty from a Double value.
     */
    public void setOrderQty(Double value) {
        // intValue drops the fraction toward zero, so 2.9 stores 2 and -1.5 stores -1, and a null
        // value throws a NullPointerException. A primitive double argument is boxed and comes to
        // this overload, while an int argument goes to setOrderQty(int).
        setOrderQty(value.intValue());
    }
}
