package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One shelf info item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ShelfInfoItem {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("refCode")
    private String refCode;

    @SerializedName("compShelfType")
    private String compShelfType;

    @SerializedName("primaryShelf")
    private String primaryShelf;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("date")
    private String date;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("totalShelf")
    private String totalShelf;

    @SerializedName("noOfShelf")
    private String noOfShelf;

    @SerializedName("fromBottom")
    private String fromBottom;

    @SerializedName("avgUnit")
    private String avgUnit;

    @SerializedName("newShelfProdlength")
    private String newShelfProdlength;

    @SerializedName("newShelfProdDepth")
    private String newShelfProdDepth;

    @SerializedName("newShelfProdCapacity")
    private String newShelfProdCapacity;

    @SerializedName("prodFilterType")
    private String prodFilterType;

    @SerializedName("newShelfProdName")
    private String newShelfProdName;

    @SerializedName("imageId")
    private String imageId;

    @SerializedName("image")
    private String image;

    /**
     * Creates an empty ShelfInfoItem.
     */
    public ShelfInfoItem() {
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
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
     * Returns refCode.
     */
    public String getRefCode() {
        return refCode;
    }

    /**
     * Sets refCode.
     */
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Returns compShelfType.
     */
    public String getCompShelfType() {
        return compShelfType;
    }

    /**
     * Sets compShelfType.
     */
    public void setCompShelfType(String compShelfType) {
        this.compShelfType = compShelfType;
    }

    /**
     * Returns primaryShelf.
     */
    public String getPrimaryShelf() {
        return primaryShelf;
    }

    /**
     * Sets primaryShelf.
     */
    public void setPrimaryShelf(String primaryShelf) {
        this.primaryShelf = primaryShelf;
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
     * Returns prodName.
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Returns totalShelf.
     */
    public String getTotalShelf() {
        return totalShelf;
    }

    /**
     * Sets totalShelf.
     */
    public void setTotalShelf(String totalShelf) {
        this.totalShelf = totalShelf;
    }

    /**
     * Returns noOfShelf.
     */
    public String getNoOfShelf() {
        return noOfShelf;
    }

    /**
     * Sets noOfShelf.
     */
    public void setNoOfShelf(String noOfShelf) {
        this.noOfShelf = noOfShelf;
    }

    /**
     * Returns fromBottom.
     */
    public String getFromBottom() {
        return fromBottom;
    }

    /**
     * Sets fromBottom.
     */
    public void setFromBottom(String fromBottom) {
        this.fromBottom = fromBottom;
    }

    /**
     * Returns avgUnit.
     */
    public String getAvgUnit() {
        return avgUnit;
    }

    /**
     * Sets avgUnit.
     */
    public void setAvgUnit(String avgUnit) {
        this.avgUnit = avgUnit;
    }

    /**
     * Returns newShelfProdlength.
     */
    public String getNewShelfProdlength() {
        return newShelfProdlength;
    }

    /**
     * Sets newShelfProdlength.
     */
    public void setNewShelfProdlength(String newShelfProdlength) {
        this.newShelfProdlength = newShelfProdlength;
    }

    /**
     * Returns newShelfProdDepth.
     */
    public String getNewShelfProdDepth() {
        return newShelfProdDepth;
    }

    /**
     * Sets newShelfProdDepth.
     */
    public void setNewShelfProdDepth(String newShelfProdDepth) {
        this.newShelfProdDepth = newShelfProdDepth;
    }

    /**
     * Returns newShelfProdCapacity.
     */
    public String getNewShelfProdCapacity() {
        return newShelfProdCapacity;
    }

    /**
     * Sets newShelfProdCapacity.
     */
    public void setNewShelfProdCapacity(String newShelfProdCapacity) {
        this.newShelfProdCapacity = newShelfProdCapacity;
    }

    /**
     * Returns prodFilterType.
     */
    public String getProdFilterType() {
        return prodFilterType;
    }

    /**
     * Sets prodFilterType.
     */
    public void setProdFilterType(String prodFilterType) {
        this.prodFilterType = prodFilterType;
    }

    /**
     * Returns newShelfProdName.
     */
    public String getNewShelfProdName() {
        return newShelfProdName;
    }

    /**
     * Sets newShelfProdName.
     */
    public void setNewShelfProdName(String newShelfProdName) {
        this.newShelfProdName = newShelfProdName;
    }

    /**
     * Returns imageId.
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * Sets imageId.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns image.
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets image.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
