/*
 * Holds one record of shelf data: company, distributor, salesman, route and customer codes, a
 * product with its shelf counts and measurements, and an image reference. Callers fill it through
 * the setters, and Gson converts it to and from JSON. Gson reads and writes private fields
 * directly by reflection, so the record needs no getters to be serialized in full. Every value,
 * counts and sizes included, is a String, so values pass through as the text they arrive in, with
 * no parsing or range checks.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One shelf info item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ShelfInfoItem {

    /**
     * Each SerializedName value equals its field name. Renaming a Java field therefore leaves the
     * JSON key unchanged, while editing an annotation value changes the key that is written and
     * read.
     */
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

    /**
     * The date is kept as free text, so its format is whatever the caller sets; nothing here
     * parses or checks it.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodCode")
    private String prodCode;

    /**
     * totalShelf, noOfShelf, fromBottom and avgUnit are Strings, so a count such as 3 travels as
     * "3". Code that does arithmetic on them must parse them and handle text that is not a number.
     */
    @SerializedName("totalShelf")
    private String totalShelf;

    @SerializedName("noOfShelf")
    private String noOfShelf;

    @SerializedName("fromBottom")
    private String fromBottom;

    @SerializedName("avgUnit")
    private String avgUnit;

    /**
     * Gson matches keys exactly and is case-sensitive, so this key only fills the field when the
     * JSON uses this spelling, with lowercase "length".
     */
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

    /**
     * imageId and image are separate keys, and each is stored exactly as the caller passes it.
     */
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
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        // Every setter stores the value as given, null included. By default Gson leaves null
        // fields out of the JSON it writes, so a field never set is absent rather than empty.
        this.cmpCode = cmpCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets refCode.
     */
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Sets compShelfType.
     */
    public void setCompShelfType(String compShelfType) {
        this.compShelfType = compShelfType;
    }

    /**
     * Sets primaryShelf.
     */
    public void setPrimaryShelf(String primaryShelf) {
        this.primaryShelf = primaryShelf;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Sets date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Sets totalShelf.
     */
    public void setTotalShelf(String totalShelf) {
        this.totalShelf = totalShelf;
    }

    /**
     * Sets noOfShelf.
     */
    public void setNoOfShelf(String noOfShelf) {
        this.noOfShelf = noOfShelf;
    }

    /**
     * Sets fromBottom.
     */
    public void setFromBottom(String fromBottom) {
        this.fromBottom = fromBottom;
    }

    /**
     * Sets avgUnit.
     */
    public void setAvgUnit(String avgUnit) {
        this.avgUnit = avgUnit;
    }

    /**
     * Sets newShelfProdlength.
     */
    public void setNewShelfProdlength(String newShelfProdlength) {
        this.newShelfProdlength = newShelfProdlength;
    }

    /**
     * Sets newShelfProdDepth.
     */
    public void setNewShelfProdDepth(String newShelfProdDepth) {
        this.newShelfProdDepth = newShelfProdDepth;
    }

    /**
     * Sets newShelfProdCapacity.
     */
    public void setNewShelfProdCapacity(String newShelfProdCapacity) {
        this.newShelfProdCapacity = newShelfProdCapacity;
    }

    /**
     * Sets prodFilterType.
     */
    public void setProdFilterType(String prodFilterType) {
        this.prodFilterType = prodFilterType;
    }

    /**
     * Sets newShelfProdName.
     */
    public void setNewShelfProdName(String newShelfProdName) {
        this.newShelfProdName = newShelfProdName;
    }

    /**
     * Sets imageId.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Sets image.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
