/*
 * Holds one returned product line: product and batch codes and names, the salQty and unSalQty
 * quantities each with its own reason and unit code, amounts, reference, invoice and grn numbers,
 * return type, date and image. Gson fills and writes the fields under the keys in their
 * @SerializedName annotations. The screens read and change them through plain getters and setters
 * that neither check nor derive anything. Java serialization of this class needs every field to be
 * serializable, and all of them are Strings or primitives.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product line returned with a reason, from the day-start reasonsList and the return screens;
 * the list is kept in saved state, so it is Serializable.
 */
public class ReasonItem implements Serializable {

    /**
     * Fixed at 1 so a stream saved earlier still reads back after compatible changes to the class;
     * changing it makes deserialization reject older streams with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("prodShortName")
    private String prodShortName;

    /**
     * Stored as given; it is not worked out from salQty, unSalQty or sellPrice.
     */
    @SerializedName("totGrossAmount")
    private double totGrossAmount;

    /**
     * salQty and unSalQty are ints, so Gson reads 2 or 2.0 but fails the parse on 2.5, and a
     * missing key leaves 0.
     */
    @SerializedName("salQty")
    private int salQty;

    @SerializedName("unSalQty")
    private int unSalQty;

    /**
     * prodCode and prodBatchCode use the same JSON keys as ProductModel's fields, so the same
     * names fill both classes.
     */
    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("retlrCode")
    private String retlrCode;

    /**
     * A primitive double, unlike ProductModel's BigDecimal sellPrice; a missing or null JSON value
     * leaves 0.0.
     */
    @SerializedName("sellPrice")
    private double sellPrice;

    @SerializedName("referenceType")
    private String referenceType;

    @SerializedName("referenceNo")
    private String referenceNo;

    @SerializedName("reasonCode")
    private String reasonCode;

    @SerializedName("reasonName")
    private String reasonName;

    /**
     * Starts as an empty string, so getUomCode returns non-null until setUomCode is given null.
     * When Gson builds the object through the no-arg constructor, a missing key keeps the empty
     * string, while an explicit JSON null replaces it with null.
     */
    @SerializedName("uomCode")
    private String uomCode = "";

    @SerializedName("unSalReasonCode")
    private String unSalReasonCode;

    @SerializedName("unSalReasonName")
    private String unSalReasonName;

    /**
     * Same start value and the same rules as uomCode, for the unSal unit code.
     */
    @SerializedName("unSalUomCode")
    private String unSalUomCode = "";

    @SerializedName("grnNo")
    private String grnNo;

    @SerializedName("invoiceNo")
    private String invoiceNo;

    @SerializedName("returnDate")
    private String returnDate;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("returnType")
    private String returnType;

    /**
     * returnQuantity and invoiceQty are separate ints with the same parsing rule as salQty; their
     * setters store any value, negatives included.
     */
    @SerializedName("returnQuantity")
    private int returnQuantity;

    @SerializedName("invoiceQty")
    private int invoiceQty;

    /**
     * Held as a String; this class stores whatever text it is given and does not read or load it.
     */
    @SerializedName("returnImage")
    private String returnImage;

    /**
     * Creates an empty ReasonItem.
     */
    public ReasonItem() {
    }

    /**
     * Returns prodShortName.
     */
    public String getProdShortName() {
        return prodShortName;
    }

    /**
     * Sets prodShortName.
     */
    public void setProdShortName(String prodShortName) {
        this.prodShortName = prodShortName;
    }

    /**
     * Returns totGrossAmount.
     */
    public double getTotGrossAmount() {
        return totGrossAmount;
    }

    /**
     * Sets totGrossAmount.
     */
    public void setTotGrossAmount(double totGrossAmount) {
        this.totGrossAmount = totGrossAmount;
    }

    /**
     * Returns salQty.
     */
    public int getSalQty() {
        return salQty;
    }

    /**
     * Sets salQty.
     */
    public void setSalQty(int salQty) {
        this.salQty = salQty;
    }

    /**
     * Returns unSalQty.
     */
    public int getUnSalQty() {
        return unSalQty;
    }

    /**
     * Sets unSalQty.
     */
    public void setUnSalQty(int unSalQty) {
        this.unSalQty = unSalQty;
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
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }

    /**
     * Sets prodBatchCode.
     */
    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    /**
     * Returns retlrCode.
     */
    public String getRetlrCode() {
        return retlrCode;
    }

    /**
     * Sets retlrCode.
     */
    public void setRetlrCode(String retlrCode) {
        this.retlrCode = retlrCode;
    }

    /**
     * Returns sellPrice.
     */
    public double getSellPrice() {
        return sellPrice;
    }

    /**
     * Sets sellPrice.
     */
    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Sets referenceType.
     */
    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    /**
     * Returns referenceNo.
     */
    public String getReferenceNo() {
        return referenceNo;
    }

    /**
     * Sets referenceNo.
     */
    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    /**
     * Returns reasonCode.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets reasonCode.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Returns reasonName.
     */
    public String getReasonName() {
        return reasonName;
    }

    /**
     * Sets reasonName.
     */
    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /**
     * Returns uomCode.
     */
    public String getUomCode() {
        return uomCode;
    }

    /**
     * Sets uomCode.
     */
    public void setUomCode(String uomCode) {
        // Accepts null, which undoes the empty-string start value.
        this.uomCode = uomCode;
    }

    /**
     * Returns unSalReasonCode.
     */
    public String getUnSalReasonCode() {
        return unSalReasonCode;
    }

    /**
     * Sets unSalReasonCode.
     */
    public void setUnSalReasonCode(String unSalReasonCode) {
        this.unSalReasonCode = unSalReasonCode;
    }

    /**
     * Returns unSalReasonName.
     */
    public String getUnSalReasonName() {
        return unSalReasonName;
    }

    /**
     * Sets unSalReasonName.
     */
    public void setUnSalReasonName(String unSalReasonName) {
        this.unSalReasonName = unSalReasonName;
    }

    /**
     * Returns unSalUomCode.
     */
    public String getUnSalUomCode() {
        return unSalUomCode;
    }

    /**
     * Sets unSalUomCode.
     */
    public void setUnSalUomCode(String unSalUomCode) {
        this.unSalUomCode = unSalUomCode;
    }

    /**
     * Sets grnNo.
     */
    public void setGrnNo(String grnNo) {
        this.grnNo = grnNo;
    }

    /**
     * Returns invoiceNo.
     */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Sets invoiceNo.
     */
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Sets returnDate.
     */
    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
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
     * Sets returnType.
     */
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * Returns returnQuantity.
     */
    public int getReturnQuantity() {
        return returnQuantity;
    }

    /**
     * Sets returnQuantity.
     */
    public void setReturnQuantity(int returnQuantity) {
        // Stores any int; this class does not tie returnQuantity to salQty, unSalQty or
        // invoiceQty.
        this.returnQuantity = returnQuantity;
    }

    /**
     * Returns invoiceQty.
     */
    public int getInvoiceQty() {
        return invoiceQty;
    }

    /**
     * Sets invoiceQty.
     */
    public void setInvoiceQty(int invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    /**
     * Returns returnImage.
     */
    public String getReturnImage() {
        return returnImage;
    }

    /**
     * Sets returnImage.
     */
    public void setReturnImage(String returnImage) {
        this.returnImage = returnImage;
    }

    /**
     * Returns grnNo.
     */
    public String getGrnNo() {
        return grnNo;
    }

    /**
     * Returns returnDate.
     */
    public String getReturnDate() {
        return returnDate;
    }
}
