/*
 * Plain data holder for one sales target row, filled by Gson from JSON and read through its
 * getters. Most JSON keys match the field names, and the two SerializedName annotations map
 * different keys onto fields.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

public class SalesTarget {

    /**
     * All of these stay as raw strings. The validity dates are not parsed and isCurrentTgt is not
     * a boolean, so callers must compare their text themselves.
     */
    String cmpCode, distrCode, distrSalesmanCode, isCurrentTgt, uomCode, uploadFlag, fromValidDt, toValidDt;
    /**
     * Gson fills this field from the JSON key "customerCode", not from "retailerCode".
     */
    @SerializedName("customerCode")
    String retailerCode;

    /**
     * When the JSON key is missing, Gson leaves this int at its default of 0, so a missing value
     * cannot be told apart from a real zero.
     */
    int targetValue;

    /**
     * The JSON key is spelled "achviedValue", and the annotation must match that exact spelling or
     * the value stays 0.
     */
    @SerializedName("achviedValue")
    int acheivedValue;

    public int getAcheivedValue() {
        return acheivedValue;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public String getFromValidDt() {
        return fromValidDt;
    }

    public String getIsCurrentTgt() {
        return isCurrentTgt;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public String getToValidDt() {
        return toValidDt;
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setAcheivedValue(int acheivedValue) {
        this.acheivedValue = acheivedValue;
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

    public void setFromValidDt(String fromValidDt) {
        this.fromValidDt = fromValidDt;
    }

    public void setIsCurrentTgt(String isCurrentTgt) {
        this.isCurrentTgt = isCurrentTgt;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setToValidDt(String toValidDt) {
        this.toValidDt = toValidDt;
    }

    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
