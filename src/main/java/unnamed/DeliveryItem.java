/*
 * Holds one delivery line of an order: codes, the product, ordered and serviced quantities, prices
 * and values as strings, an upload flag and a reason. Only cmpCode carries an explicit serialized
 * name; under Gson's default naming every other field is keyed by its own name, which gives the
 * same keys. Getters and setters pass values through unchanged and perform no checks.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class DeliveryItem {
    /**
     * The annotation gives the same name as the field, so removing it would not change the key
     * under Gson's default naming.
     */
    @SerializedName("cmpCode")
    private              String cmpCode;
    private              String confirmRefNo;
    private              String distrCode;
    private              String mrp;
    private              String orderNo;
    /**
     * Quantities are ints that start at 0, while mrp, sellRate, orderValue and servicedValue are
     * strings; DeliveryProdInvDetail keeps those four as doubles, so moving values between the two
     * classes needs parsing.
     */
    private              int orderQty;
    private              String orderValue;
    private              String prodBatchCode;
    private              String prodCode;
    private              String prodName;
    private              String sellRate;
    /**
     * servicedQty is independent of orderQty; nothing here keeps it at or below the ordered
     * amount.
     */
    private              int servicedQty;
    private              String servicedValue;
    /**
     * Stored as given; this class sets no default for it and does not check the value.
     */
    private              String uploadFlag;
    /**
     * The reason fields start as empty strings rather than null, so a line with no reason chosen
     * still returns a non-null value until a setter stores null.
     */
    private              String reasonCode = "";
    private              String reasonName = "";

    public DeliveryItem() {
    }


    public String getCmpCode() {
        return this.cmpCode;
    }


    public String getConfirmRefNo() {
        return this.confirmRefNo;
    }


    public String getDistrCode() {
        return this.distrCode;
    }


    public String getMrp() {
        return this.mrp;
    }


    public String getOrderNo() {
        return this.orderNo;
    }


    public int getOrderQty() {
        return this.orderQty;
    }


    public String getOrderValue() {
        return this.orderValue;
    }


    public String getProdBatchCode() {
        return this.prodBatchCode;
    }


    public String getProdCode() {
        return this.prodCode;
    }


    public String getProdName() {
        return this.prodName;
    }


    public String getReasonCode() {
        return this.reasonCode;
    }


    public String getReasonName() {
        return this.reasonName;
    }


    public String getSellRate() {
        return this.sellRate;
    }


    public int getServicedQty() {
        return this.servicedQty;
    }


    public String getServicedValue() {
        return this.servicedValue;
    }


    public String getUploadFlag() {
        return this.uploadFlag;
    }


    public void setCmpCode(
        String cmpCode) {
        this.cmpCode = cmpCode;
    }


    public void setConfirmRefNo(
        String confirmRefNo) {
        this.confirmRefNo = confirmRefNo;
    }


    public void setDistrCode(
        String distrCode) {
        this.distrCode = distrCode;
    }


    public void setMrp(
        String mrp) {
        this.mrp = mrp;
    }


    public void setOrderNo(
        String orderNo) {
        this.orderNo = orderNo;
    }


    public void setOrderQty(
        int orderQty) {
        this.orderQty = orderQty;
    }


    public void setOrderValue(
        String orderValue) {
        this.orderValue = orderValue;
    }


    public void setProdBatchCode(
        String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }


    public void setProdCode(
        String prodCode) {
        this.prodCode = prodCode;
    }


    public void setProdName(
        String prodName) {
        this.prodName = prodName;
    }


    public void setReasonCode(
        String reasonCode) {
        this.reasonCode = reasonCode;
    }


    public void setReasonName(
        String reasonName) {
        this.reasonName = reasonName;
    }


    public void setSellRate(
        String sellRate) {
        this.sellRate = sellRate;
    }


    public void setServicedQty(
        int servicedQty) {
        this.servicedQty = servicedQty;
    }


    public void setServicedValue(
        String servicedValue) {
        this.servicedValue = servicedValue;
    }


    public void setUploadFlag(
        String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
