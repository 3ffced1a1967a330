/*
 * Holds one delivery line as edited on the delivery screen. It is the type that DeliveryCallback
 * receives after each edit. Money fields are doubles here, while DeliveryItem holds the same
 * values as strings. Every accessor stores or returns its field unchanged, with no validation or
 * derived values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One delivery prod inv detail as the screens and tables use it; each field is sent and read
 * under its own name.
 */
public class DeliveryProdInvDetail {

    @SerializedName("orderQty")
    private int orderQty;

    /**
     * Kept separately from reasonCode and reasonName; this class does not keep the three in step,
     * so callers must set each one.
     */
    @SerializedName("reasonSelected")
    private int reasonSelected;

    /**
     * servicedQty is not bounded by orderQty here; both start at 0.
     */
    @SerializedName("servicedQty")
    private int servicedQty;

    @SerializedName("reasonName")
    private String reasonName;

    /**
     * Unlike in DeliveryItem, both reason fields start as null when no reason has been set.
     */
    @SerializedName("reasonCode")
    private String reasonCode;

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    /**
     * Numeric fields default to 0.0, so a value absent from the JSON reads as zero rather than
     * null.
     */
    @SerializedName("mrp")
    private double mrp;

    @SerializedName("sellRate")
    private double sellRate;

    /**
     * orderValue and servicedValue are stored as given; nothing here derives them from sellRate
     * and the quantities.
     */
    @SerializedName("orderValue")
    private double orderValue;

    @SerializedName("confirmRefNo")
    private String confirmRefNo;

    @SerializedName("servicedValue")
    private double servicedValue;
    /**
     * Has no serialized-name annotation, but Gson's default naming still uses distrCode as its
     * key.
     */
    private String distrCode;

    /**
     * Creates an empty DeliveryProdInvDetail.
     */
    public DeliveryProdInvDetail() {
    }

    /**
     * Returns orderQty.
     */
    public int getOrderQty() {
        return orderQty;
    }

    /**
     * Sets orderQty.
     */
    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    /**
     * Returns reasonSelected.
     */
    public int getReasonSelected() {
        return reasonSelected;
    }

    /**
     * Sets reasonSelected.
     */
    public void setReasonSelected(int reasonSelected) {
        this.reasonSelected = reasonSelected;
    }

    /**
     * Returns servicedQty.
     */
    public int getServicedQty() {
        return servicedQty;
    }

    /**
     * Sets servicedQty.
     */
    public void setServicedQty(int servicedQty) {
        // Accepts any int, including negatives and values above orderQty.
        this.servicedQty = servicedQty;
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
     * Sets reasonCode.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Returns orderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Sets orderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Sets prodBatchCode.
     */
    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    /**
     * Sets mrp.
     */
    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    /**
     * Sets sellRate.
     */
    public void setSellRate(double sellRate) {
        this.sellRate = sellRate;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Sets confirmRefNo.
     */
    public void setConfirmRefNo(String confirmRefNo) {
        this.confirmRefNo = confirmRefNo;
    }

    /**
     * Sets servicedValue.
     */
    public void setServicedValue(double servicedValue) {
        this.servicedValue = servicedValue;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String value) {
        this.distrCode = value;
    }

    /**
     * Returns reasonCode.
     */
    public String getReasonCode() {
        // Returns null until setReasonCode is called, as the field has no initial value.
        return reasonCode;
    }

    /**
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    /**
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }
}
