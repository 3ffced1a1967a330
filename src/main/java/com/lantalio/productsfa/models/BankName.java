package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank of the day-start bankList, and one collection entry paid through it; the collection list
 * is kept in saved state, so it is Serializable.
 */
public class BankName implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("amount")
    private Integer amount;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("cheque")
    private String cheque;

    @SerializedName("mode")
    private String mode;

    @SerializedName("bankBranchCode")
    private String bankBranchCode;

    @SerializedName("bankCode")
    private String bankCode;

    @SerializedName("date")
    private String date;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("collectionDate")
    private String collectionDate;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("retailerCode")
    private String retailerCode;

    @SerializedName("collectionNo")
    private String collectionNo;

    /**
     * Creates an empty BankName.
     */
    public BankName() {
    }

    /**
     * Returns amount.
     */
    public Integer getAmount() {
        return amount;
    }

    /**
     * Sets amount.
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * Returns bankName.
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * Sets bankName.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns cheque.
     */
    public String getCheque() {
        return cheque;
    }

    /**
     * Sets cheque.
     */
    public void setCheque(String cheque) {
        this.cheque = cheque;
    }

    /**
     * Returns mode.
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets mode.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns bankBranchCode.
     */
    public String getBankBranchCode() {
        return bankBranchCode;
    }

    /**
     * Sets bankBranchCode.
     */
    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    /**
     * Returns bankCode.
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * Sets bankCode.
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Returns date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns remarks.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns collectionDate.
     */
    public String getCollectionDate() {
        return collectionDate;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Returns retailerCode.
     */
    public String getRetailerCode() {
        return retailerCode;
    }

    /**
     * Returns collectionNo.
     */
    public String getCollectionNo() {
        return collectionNo;
    }

    /**
     * Sets remarks.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
