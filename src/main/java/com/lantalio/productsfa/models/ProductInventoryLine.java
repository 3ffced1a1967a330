/*
 * Plain holder for one product batch's price, stock and order totals for a distributor, customer
 * and stock number, plus its detailed delivery records. It only stores values: the totals are not
 * computed from the detail list and are not checked against each other. All fields are
 * package-private, so same-package code can read or write them without the accessors.
 */
package com.lantalio.productsfa.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeliveryProdInvDetail;

public class ProductInventoryLine {
    String prodBatchCode;
    String prodName;
    String prodCode;
    /**
     * Prices are kept as double, so sums of rates or values can pick up binary rounding, for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    double sellRate;
    double mrp;
    String distrCode;
    String customerCode;
    String stockNo;
    /**
     * Available, ordered and serviced quantities are separate counts. No rule here keeps serviced
     * within ordered or ordered within available.
     */
    int totAvailableQty;
    int totOrderQty;
    double totOrderValue;
    int totServicedQty;


    /**
     * Starts empty, so a new line never returns null for its details unless a setter passes null.
     */
    List<DeliveryProdInvDetail> deliveryProdInvDetailModelList=new ArrayList<>();

    public String getProdBatchCode() {
        return prodBatchCode;
    }

    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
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

    public double getSellRate() {
        return sellRate;
    }

    public void setSellRate(double sellRate) {
        this.sellRate = sellRate;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public int getTotAvailableQty() {
        return totAvailableQty;
    }

    public void setTotAvailableQty(int totAvailableQty) {
        this.totAvailableQty = totAvailableQty;
    }

    public int getTotOrderQty() {
        return totOrderQty;
    }

    public void setTotOrderQty(int totOrderQty) {
        this.totOrderQty = totOrderQty;
    }

    public double getTotOrderValue() {
        return totOrderValue;
    }

    public void setTotOrderValue(double totOrderValue) {
        this.totOrderValue = totOrderValue;
    }

    public int getTotServicedQty() {
        return totServicedQty;
    }

    public void setTotServicedQty(int totServicedQty) {
        this.totServicedQty = totServicedQty;
    }

    /**
     * Returns the live list, so changes made through it change this line.
     */
    public List<DeliveryProdInvDetail> getDeliveryProdInvDetailModelList() {
        return deliveryProdInvDetailModelList;
    }

    public void setDeliveryProdInvDetailModelList(List<DeliveryProdInvDetail> deliveryProdInvDetailModelList) {
        this.deliveryProdInvDetailModelList = deliveryProdInvDetailModelList;
    }
}
