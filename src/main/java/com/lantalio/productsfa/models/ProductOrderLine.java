/*
 * Holds one product's line in an order: product and brand names and codes, a unit-of-measure id,
 * the order value, and each and case quantities kept as strings, plus two integer counts. It can
 * pass through an Android Parcel, which carries prodName, brandName, brandCode, uomId, orderValue,
 * eaOrderQty and csOrderQty.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductOrderLine implements Parcelable {

    String prodName;
    String prodCode;
    String brandName;
    String brandCode;
    String uomId;
    /**
     * Starts as the text "0" rather than a number or null. A Parcel round trip can still set it to
     * null if null was written.
     */
    String orderValue = "0";
    String eaOrderQty;
    String csOrderQty;
    /**
     * Integer count and conversion factor. They start at 0 and are changed only through their
     * setters.
     */
    private int totalOrderedProducts;
    private int uomConversionFactor;

    /**
     * Reads seven strings in the order writeToParcel writes them: prodName, brandName, brandCode,
     * uomId, orderValue, eaOrderQty, csOrderQty. Fields it does not read keep their initial
     * values.
     */
    public ProductOrderLine(Parcel in) {
        prodName = in.readString();
        brandName = in.readString();
        brandCode = in.readString();
        uomId = in.readString();
        orderValue = in.readString();
        eaOrderQty = in.readString();
        csOrderQty = in.readString();
    }

    public ProductOrderLine() {

    }

    /**
     * Android uses this CREATOR to rebuild lines and line arrays from a Parcel.
     */
    public static final Creator<ProductOrderLine> CREATOR = new Creator<ProductOrderLine>() {
        @Override
        public ProductOrderLine createFromParcel(Parcel in) {
            return new ProductOrderLine(in);
        }

        @Override
        public ProductOrderLine[] newArray(int size) {
            return new ProductOrderLine[size];
        }
    };

    /**
     * Returns the same static CREATOR instance each time.
     */
    public static Creator<ProductOrderLine> getCREATOR() {
        return CREATOR;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getEaOrderQty() {
        return eaOrderQty;
    }

    public void setEaOrderQty(String eaOrderQty) {
        this.eaOrderQty = eaOrderQty;
    }

    public String getCsOrderQty() {
        return csOrderQty;
    }

    public void setCsOrderQty(String csOrderQty) {
        this.csOrderQty = csOrderQty;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public int getTotalOrderedProducts() {
        return totalOrderedProducts;
    }

    public void setTotalOrderedProducts(int totalOrderedProducts) {
        this.totalOrderedProducts = totalOrderedProducts;
    }

    public int getUomConversionFactor() {
        return uomConversionFactor;
    }

    public void setUomConversionFactor(int uomConversionFactor) {
        this.uomConversionFactor = uomConversionFactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor position for position. Inserting a field
     * in only one of the two shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prodName);
        dest.writeString(brandName);
        dest.writeString(brandCode);
        dest.writeString(uomId);
        dest.writeString(orderValue);
        dest.writeString(eaOrderQty);
        dest.writeString(csOrderQty);
    }
}
