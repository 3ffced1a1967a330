/*
 * Holds one row of stock and sales report data, such as product, quantities, prices and retailer
 * figures, all stored as strings for data binding and for passing between Android components. Only
 * the setters for productName, productCode, stockInHand, availableQty and lastQrderQty notify
 * binding listeners. The other setters update silently, so a bound view does not show their new
 * values until it is rebound. writeToParcel and the protected Parcel constructor share one field
 * order, CREATOR rebuilds items through that constructor, and toString renders every field in a
 * brace-delimited form for logging.
 */
package com.lantalio.productsfa.main.stockreports.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

/**
 * BaseObservable supplies notifyPropertyChanged for the five notifying setters, and Parcelable
 * lets rows travel in an Intent or Bundle.
 */
public class StockReportItem extends BaseObservable implements Parcelable {

    private String productName;
    private String productCode;
    /**
     * Quantities, prices and values from here on are plain strings, so any arithmetic has to parse
     * them and cope with null or non-numeric text.
     */
    private String stockInHand;
    private String availableQty;
    private String lastQrderQty;
    private String salesQty;
    private String salesValue;
    private String mrp;
    private String sellingPrice;
    private String uomId;
    private String retailerCode;
    private String srSalesQty;
    private String srSalesVal;
    private String srUnSalesQty;
    private String srUnSalesVal;
    private String cashCollection;
    private String retailerName;
    private String lpc;


    /**
     * Leaves every field null until the setters or the Parcel constructor fill them.
     */
    public StockReportItem() {
    }

    public String getAvailableQty() {
        return availableQty;
    }

    public String getCashCollection() {
        return cashCollection;
    }

    public String getLastQrderQty() {
        return lastQrderQty;
    }

    public String getLpc() {
        return lpc;
    }

    public String getMrp() {
        return mrp;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getSalesQty() {
        return salesQty;
    }

    public String getSalesValue() {
        return salesValue;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSrSalesQty() {
        return srSalesQty;
    }

    public String getSrSalesVal() {
        return srSalesVal;
    }

    public String getSrUnSalesQty() {
        return srUnSalesQty;
    }

    public String getSrUnSalesVal() {
        return srUnSalesVal;
    }

    public String getStockInHand() {
        return stockInHand;
    }

    public String getUomId() {
        return uomId;
    }

    /**
     * Notifies with a generated binding id, so views bound to this value refresh right away.
     */
    public void setAvailableQty(String availableQty) {
        this.availableQty = availableQty;
        notifyPropertyChanged(17);
    }

    /**
     * Sends no notification, so a view bound to this value keeps showing the old one until it is
     * rebound.
     */
    public void setCashCollection(String cashCollection) {
        this.cashCollection = cashCollection;
    }

    public void setLastQrderQty(String lastQrderQty) {
        this.lastQrderQty = lastQrderQty;
        notifyPropertyChanged(59);
    }

    public void setLpc(String lpc) {
        this.lpc = lpc;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Like the other notifying setters, passes its own generated id, so only the expressions bound
     * to that id re-read.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
        notifyPropertyChanged(76);
    }

    public void setProductName(String productName) {
        this.productName = productName;
        notifyPropertyChanged(78);
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setSalesQty(String salesQty) {
        this.salesQty = salesQty;
    }

    public void setSalesValue(String salesValue) {
        this.salesValue = salesValue;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSrSalesQty(String srSalesQty) {
        this.srSalesQty = srSalesQty;
    }

    public void setSrSalesVal(String srSalesVal) {
        this.srSalesVal = srSalesVal;
    }

    public void setSrUnSalesQty(String srUnSalesQty) {
        this.srUnSalesQty = srUnSalesQty;
    }

    public void setSrUnSalesVal(String srUnSalesVal) {
        this.srUnSalesVal = srUnSalesVal;
    }

    /**
     * The last of the five setters that notify. Every setter below this one changes only the
     * field.
     */
    public void setStockInHand(String stockInHand) {
        this.stockInHand = stockInHand;
        notifyPropertyChanged(117);
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. The field order here differs
        // from the parcel order, with retailerName after retailerCode instead of after
        // cashCollection, and that difference only matters for reading logs.
        return "{" +
                "productName='" + productName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", stockInHand='" + stockInHand + '\'' +
                ", availableQty='" + availableQty + '\'' +
                ", lastQrderQty='" + lastQrderQty + '\'' +
                ", salesQty='" + salesQty + '\'' +
                ", salesValue='" + salesValue + '\'' +
                ", mrp='" + mrp + '\'' +
                ", sellingPrice='" + sellingPrice + '\'' +
                ", uomId='" + uomId + '\'' +
                ", retailerCode='" + retailerCode + '\'' +
                ", retailerName='" + retailerName + '\'' +
                ", srSalesQty='" + srSalesQty + '\'' +
                ", srSalesVal='" + srSalesVal + '\'' +
                ", srUnSalesQty='" + srUnSalesQty + '\'' +
                ", srUnSalesVal='" + srUnSalesVal + '\'' +
                ", cashCollection='" + cashCollection + '\'' +
                ", lpc='" + lpc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeString(this.productCode);
        dest.writeString(this.stockInHand);
        dest.writeString(this.availableQty);
        dest.writeString(this.lastQrderQty);
        dest.writeString(this.salesQty);
        dest.writeString(this.salesValue);
        dest.writeString(this.mrp);
        dest.writeString(this.sellingPrice);
        dest.writeString(this.uomId);
        dest.writeString(this.retailerCode);
        dest.writeString(this.srSalesQty);
        dest.writeString(this.srSalesVal);
        dest.writeString(this.srUnSalesQty);
        dest.writeString(this.srUnSalesVal);
        dest.writeString(this.cashCollection);
        dest.writeString(this.retailerName);
        dest.writeString(this.lpc);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Here retailerName comes
     * after cashCollection, matching the write side rather than the field declarations.
     */
    protected StockReportItem(Parcel in) {
        this.productName = in.readString();
        this.productCode = in.readString();
        this.stockInHand = in.readString();
        this.availableQty = in.readString();
        this.lastQrderQty = in.readString();
        this.salesQty = in.readString();
        this.salesValue = in.readString();
        this.mrp = in.readString();
        this.sellingPrice = in.readString();
        this.uomId = in.readString();
        this.retailerCode = in.readString();
        this.srSalesQty = in.readString();
        this.srSalesVal = in.readString();
        this.srUnSalesQty = in.readString();
        this.srUnSalesVal = in.readString();
        this.cashCollection = in.readString();
        this.retailerName = in.readString();
        this.lpc = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a StockReportItem, so the
     * name and the public static final modifiers are required.
     */
    public static final Creator<StockReportItem> CREATOR = new Creator<StockReportItem>() {
        @Override
        public StockReportItem createFromParcel(Parcel source) {
            return new StockReportItem(source);
        }

        @Override
        public StockReportItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays.
            return new StockReportItem[size];
        }
    };
}
