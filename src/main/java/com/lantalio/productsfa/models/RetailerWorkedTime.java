package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * RetailerWorkedTime record read from and written to the server and the local tables.
 */
public class RetailerWorkedTime {

    @SerializedName("billUploaded")
    private String billUploaded;

    @SerializedName("billVisit")
    private String billVisit;

    @SerializedName("collectionVisit")
    private String collectionVisit;

    @SerializedName("collectionsUploaded")
    private String collectionsUploaded;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("classCode")
    private String classCode;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("orderVisit")
    private String orderVisit;

    @SerializedName("orderUploaded")
    private String orderUploaded;

    @SerializedName("returnVisit")
    private String returnVisit;

    @SerializedName("returnsUploaded")
    private String returnsUploaded;

    @SerializedName("stockVisit")
    private String stockVisit;

    @SerializedName("stockCaptureUploaded")
    private String stockCaptureUploaded;

    @SerializedName("surveyUploaded")
    private String surveyUploaded;

    @SerializedName("surveyVisit")
    private String surveyVisit;

    @SerializedName("todayBeat")
    private boolean todayBeat;

    @SerializedName("coverageDate")
    private String coverageDate;

    @SerializedName("isVisit")
    private String isVisit;

    @SerializedName("syncVisit")
    private String syncVisit;

    @SerializedName("sosVisit")
    private String sosVisit;

    @SerializedName("compShelfVisit")
    private String compShelfVisit;

    @SerializedName("shelfInfoVisit")
    private String shelfInfoVisit;

    /**
     * Creates an empty RetailerWorkedTime.
     */
    public RetailerWorkedTime() {
    }

    /**
     * Returns billUploaded.
     */
    public String getBillUploaded() {
        return billUploaded;
    }

    /**
     * Sets billUploaded.
     */
    public void setBillUploaded(String billUploaded) {
        this.billUploaded = billUploaded;
    }

    /**
     * Returns billVisit.
     */
    public String getBillVisit() {
        return billVisit;
    }

    /**
     * Sets billVisit.
     */
    public void setBillVisit(String billVisit) {
        this.billVisit = billVisit;
    }

    /**
     * Returns collectionVisit.
     */
    public String getCollectionVisit() {
        return collectionVisit;
    }

    /**
     * Sets collectionVisit.
     */
    public void setCollectionVisit(String collectionVisit) {
        this.collectionVisit = collectionVisit;
    }

    /**
     * Returns collectionsUploaded.
     */
    public String getCollectionsUploaded() {
        return collectionsUploaded;
    }

    /**
     * Sets collectionsUploaded.
     */
    public void setCollectionsUploaded(String collectionsUploaded) {
        this.collectionsUploaded = collectionsUploaded;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns classCode.
     */
    public String getClassCode() {
        return classCode;
    }

    /**
     * Sets classCode.
     */
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns orderVisit.
     */
    public String getOrderVisit() {
        return orderVisit;
    }

    /**
     * Sets orderVisit.
     */
    public void setOrderVisit(String orderVisit) {
        this.orderVisit = orderVisit;
    }

    /**
     * Returns orderUploaded.
     */
    public String getOrderUploaded() {
        return orderUploaded;
    }

    /**
     * Sets orderUploaded.
     */
    public void setOrderUploaded(String orderUploaded) {
        this.orderUploaded = orderUploaded;
    }

    /**
     * Returns returnVisit.
     */
    public String getReturnVisit() {
        return returnVisit;
    }

    /**
     * Sets returnVisit.
     */
    public void setReturnVisit(String returnVisit) {
        this.returnVisit = returnVisit;
    }

    /**
     * Returns returnsUploaded.
     */
    public String getReturnsUploaded() {
        return returnsUploaded;
    }

    /**
     * Sets returnsUploaded.
     */
    public void setReturnsUploaded(String returnsUploaded) {
        this.returnsUploaded = returnsUploaded;
    }

    /**
     * Returns stockVisit.
     */
    public String getStockVisit() {
        return stockVisit;
    }

    /**
     * Sets stockVisit.
     */
    public void setStockVisit(String stockVisit) {
        this.stockVisit = stockVisit;
    }

    /**
     * Returns stockCaptureUploaded.
     */
    public String getStockCaptureUploaded() {
        return stockCaptureUploaded;
    }

    /**
     * Sets stockCaptureUploaded.
     */
    public void setStockCaptureUploaded(String stockCaptureUploaded) {
        this.stockCaptureUploaded = stockCaptureUploaded;
    }

    /**
     * Returns surveyUploaded.
     */
    public String getSurveyUploaded() {
        return surveyUploaded;
    }

    /**
     * Sets surveyUploaded.
     */
    public void setSurveyUploaded(String surveyUploaded) {
        this.surveyUploaded = surveyUploaded;
    }

    /**
     * Returns surveyVisit.
     */
    public String getSurveyVisit() {
        return surveyVisit;
    }

    /**
     * Sets surveyVisit.
     */
    public void setSurveyVisit(String surveyVisit) {
        this.surveyVisit = surveyVisit;
    }

    /**
     * Returns todayBeat.
     */
    public boolean isTodayBeat() {
        return todayBeat;
    }

    /**
     * Sets todayBeat.
     */
    public void setTodayBeat(boolean todayBeat) {
        this.todayBeat = todayBeat;
    }

    /**
     * Returns coverageDate.
     */
    public String getCoverageDate() {
        return coverageDate;
    }

    /**
     * Sets coverageDate.
     */
    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    /**
     * Returns isVisit.
     */
    public String getIsVisit() {
        return isVisit;
    }

    /**
     * Sets isVisit.
     */
    public void setIsVisit(String isVisit) {
        this.isVisit = isVisit;
    }

    /**
     * Returns syncVisit.
     */
    public String getSyncVisit() {
        return syncVisit;
    }

    /**
     * Sets syncVisit.
     */
    public void setSyncVisit(String syncVisit) {
        this.syncVisit = syncVisit;
    }

    /**
     * Returns sosVisit.
     */
    public String getSosVisit() {
        return sosVisit;
    }

    /**
     * Sets sosVisit.
     */
    public void setSosVisit(String sosVisit) {
        this.sosVisit = sosVisit;
    }

    /**
     * Returns compShelfVisit.
     */
    public String getCompShelfVisit() {
        return compShelfVisit;
    }

    /**
     * Sets compShelfVisit.
     */
    public void setCompShelfVisit(String compShelfVisit) {
        this.compShelfVisit = compShelfVisit;
    }

    /**
     * Returns shelfInfoVisit.
     */
    public String getShelfInfoVisit() {
        return shelfInfoVisit;
    }

    /**
     * Sets shelfInfoVisit.
     */
    public void setShelfInfoVisit(String shelfInfoVisit) {
        this.shelfInfoVisit = shelfInfoVisit;
    }
}
