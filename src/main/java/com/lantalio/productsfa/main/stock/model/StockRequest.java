/*
 * Holds one stock request as a set of string fields, plus a list of detail rows, so it can be
 * bound to layouts and passed between Android components. Only the setters for reqStockDate,
 * stockReqNo and totalValue tell data binding that something changed; the other setters update the
 * field silently. writeToParcel and the protected Parcel constructor must handle the fields in the
 * same order, and CREATOR rebuilds instances through that constructor. getConvertedDate builds a
 * display date from reqStockDate, so it only works when that field holds a numeric string.
 */
package com.lantalio.productsfa.main.stock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.List;

import unnamed.StockRequestDetail;
import unnamed.DateUtils;

/**
 * Extending BaseObservable lets data binding register listeners that notifyPropertyChanged
 * triggers; Parcelable lets instances travel in an Intent or Bundle.
 */
public class StockRequest extends BaseObservable implements Parcelable {

    private String cmpCode;
    private String distrCode;
    private String distrSalesmanCode;
    private String reqStockNo;
    private String loginCode;
    /**
     * Kept as a string, but getConvertedDate parses it as a long, so any value that is not a plain
     * integer breaks that getter.
     */
    private String reqStockDate;
    private String salesmanName;
    private String requestDate;
    private String managerId;
    private String managerName;
    private String approvalStatus;
    private String uploadFlag;
    private String modDt;
    private String totalValue;
    private String approvalDate;
    private String remarks;
    private String stockReqNo;
    private String orderCount;
    private String signature;
    /**
     * The setter stores whatever list it is given, by reference, so changes made through the
     * caller's list show up here too.
     */
    private List<StockRequestDetail> stockRequestDetailsEntityList;

    /**
     * Leaves every field null until the setters or the Parcel constructor fill them.
     */
    public StockRequest() {
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Long.parseLong throws NumberFormatException when reqStockDate is null, empty or not digits.
     * The parsed number and a day-month-year pattern go to DateUtils.formatDate, and its result is
     * returned unchanged.
     */
    public String getConvertedDate() {
        return DateUtils.formatDate(Long.parseLong(getReqStockDate()), "dd-MM-yyyy");
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getModDt() {
        return modDt;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReqStockDate() {
        return reqStockDate;
    }

    public String getReqStockNo() {
        return reqStockNo;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSignature() {
        return signature;
    }

    public String getStockReqNo() {
        return stockReqNo;
    }

    public List<StockRequestDetail> getStockRequestDetailsEntityList() {
        return stockRequestDetailsEntityList;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Sends two change notifications with generated binding ids, so two separate bound expressions
     * re-read their values after the date changes.
     */
    public void setReqStockDate(String reqStockDate) {
        this.reqStockDate = reqStockDate;
        notifyPropertyChanged(88);
        notifyPropertyChanged(25);
    }

    public void setReqStockNo(String reqStockNo) {
        this.reqStockNo = reqStockNo;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Sends one change notification, so a bound view refreshes without a full rebind.
     */
    public void setStockReqNo(String stockReqNo) {
        this.stockReqNo = stockReqNo;
        notifyPropertyChanged(121);
    }

    public void setStockRequestDetailsEntityList(List<StockRequestDetail> stockRequestDetailsEntityList) {
        this.stockRequestDetailsEntityList = stockRequestDetailsEntityList;
    }

    /**
     * Like setStockReqNo, sends one notification with its own generated id.
     */
    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
        notifyPropertyChanged(130);
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.distrSalesmanCode);
        dest.writeString(this.reqStockNo);
        dest.writeString(this.loginCode);
        dest.writeString(this.reqStockDate);
        dest.writeString(this.salesmanName);
        dest.writeString(this.requestDate);
        dest.writeString(this.managerId);
        dest.writeString(this.managerName);
        dest.writeString(this.approvalStatus);
        dest.writeString(this.uploadFlag);
        dest.writeString(this.modDt);
        dest.writeString(this.totalValue);
        dest.writeString(this.approvalDate);
        dest.writeString(this.remarks);
        dest.writeString(this.stockReqNo);
        dest.writeString(this.orderCount);
        dest.writeString(this.signature);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A Parcel holds no field
     * names, so position is the only link between the two methods.
     */
    protected StockRequest(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.distrSalesmanCode = in.readString();
        this.reqStockNo = in.readString();
        this.loginCode = in.readString();
        this.reqStockDate = in.readString();
        this.salesmanName = in.readString();
        this.requestDate = in.readString();
        this.managerId = in.readString();
        this.managerName = in.readString();
        this.approvalStatus = in.readString();
        this.uploadFlag = in.readString();
        this.modDt = in.readString();
        this.totalValue = in.readString();
        this.approvalDate = in.readString();
        this.remarks = in.readString();
        this.stockReqNo = in.readString();
        this.orderCount = in.readString();
        this.signature = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it unparcels a
     * StockRequest, so the name and modifiers must stay as they are.
     */
    public static final Creator<StockRequest> CREATOR = new Creator<StockRequest>() {
        @Override
        public StockRequest createFromParcel(Parcel source) {
            return new StockRequest(source);
        }

        @Override
        public StockRequest[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays.
            return new StockRequest[size];
        }
    };
}
