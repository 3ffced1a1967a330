/*
 * Plain data holder for one product line of a stock request, converted to and from JSON by Gson
 * through the @SerializedName keys. Every field, quantities and prices included, is a String, so
 * callers parse numbers themselves and a missing key leaves null. Five fields have setters but no
 * getters here, so they can be filled and serialized but not read back through this class.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One stock request detail as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class StockRequestDetail {

    /**
     * Gson reads and writes these private fields by reflection; the annotated key fixes the JSON
     * name, so renaming a field alone does not change what is sent or read.
     */
    @SerializedName("receivedStockQty")
    private String receivedStockQty;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("receivedStockUOM")
    private String receivedStockUOM;

    /**
     * stockLoadQty has no UOM field of its own, unlike the requested, approved and received
     * quantities.
     */
    @SerializedName("stockLoadQty")
    private String stockLoadQty;

    @SerializedName("sellPrice")
    private String sellPrice;

    /**
     * stockLoadValue is stored as given; nothing here derives it from stockLoadQty and sellPrice.
     */
    @SerializedName("stockLoadValue")
    private String stockLoadValue;

    @SerializedName("approvedStockQty")
    private String approvedStockQty;

    @SerializedName("requestQty")
    private String requestQty;

    /**
     * reqStockNo, stockQty, cmpCode, distrCode and uomCode are write-only in this class: set here
     * and carried by Gson, never returned by a getter.
     */
    @SerializedName("reqStockNo")
    private String reqStockNo;

    @SerializedName("stockQty")
    private String stockQty;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * reqStockUOM goes into the summary text as returned, while the approved and received UOMs are
     * defaulted to empty there.
     */
    @SerializedName("reqStockUOM")
    private String reqStockUOM;

    @SerializedName("approvedStockUOM")
    private String approvedStockUOM;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    /**
     * mrp, like sellPrice, is kept as text, so its formatting and decimal places are whatever the
     * source supplied.
     */
    @SerializedName("mrp")
    private String mrp;

    @SerializedName("uomCode")
    private String uomCode;

    /**
     * Creates an empty StockRequestDetail.
     */
    public StockRequestDetail() {
    }

    /**
     * Returns receivedStockQty.
     */
    public String getReceivedStockQty() {
        // Returns null until a setter or Gson assigns the field.
        return receivedStockQty;
    }

    /**
     * Sets receivedStockQty.
     */
    public void setReceivedStockQty(String receivedStockQty) {
        // Setters accept null and any text; nothing checks that a quantity is numeric.
        this.receivedStockQty = receivedStockQty;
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
     * Returns receivedStockUOM.
     */
    public String getReceivedStockUOM() {
        return receivedStockUOM;
    }

    /**
     * Sets receivedStockUOM.
     */
    public void setReceivedStockUOM(String receivedStockUOM) {
        this.receivedStockUOM = receivedStockUOM;
    }

    /**
     * Returns stockLoadQty.
     */
    public String getStockLoadQty() {
        return stockLoadQty;
    }

    /**
     * Sets stockLoadQty.
     */
    public void setStockLoadQty(String stockLoadQty) {
        this.stockLoadQty = stockLoadQty;
    }

    /**
     * Returns sellPrice.
     */
    public String getSellPrice() {
        return sellPrice;
    }

    /**
     * Sets sellPrice.
     */
    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Returns stockLoadValue.
     */
    public String getStockLoadValue() {
        return stockLoadValue;
    }

    /**
     * Sets stockLoadValue.
     */
    public void setStockLoadValue(String stockLoadValue) {
        this.stockLoadValue = stockLoadValue;
    }

    /**
     * Returns approvedStockQty.
     */
    public String getApprovedStockQty() {
        return approvedStockQty;
    }

    /**
     * Sets approvedStockQty.
     */
    public void setApprovedStockQty(String approvedStockQty) {
        this.approvedStockQty = approvedStockQty;
    }

    /**
     * Returns requestQty.
     */
    public String getRequestQty() {
        // The quantity getters feed the summary row text directly, concatenated without parsing.
        return requestQty;
    }

    /**
     * Sets requestQty.
     */
    public void setRequestQty(String requestQty) {
        this.requestQty = requestQty;
    }

    /**
     * Sets reqStockNo.
     */
    public void setReqStockNo(String reqStockNo) {
        this.reqStockNo = reqStockNo;
    }

    /**
     * Sets stockQty.
     */
    public void setStockQty(String stockQty) {
        this.stockQty = stockQty;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns reqStockUOM.
     */
    public String getReqStockUOM() {
        return reqStockUOM;
    }

    /**
     * Sets reqStockUOM.
     */
    public void setReqStockUOM(String reqStockUOM) {
        this.reqStockUOM = reqStockUOM;
    }

    /**
     * Returns approvedStockUOM.
     */
    public String getApprovedStockUOM() {
        return approvedStockUOM;
    }

    /**
     * Sets approvedStockUOM.
     */
    public void setApprovedStockUOM(String approvedStockUOM) {
        this.approvedStockUOM = approvedStockUOM;
    }

    /**
     * Returns prodName.
     */
    public String getProdName() {
        // getProdName supplies the summary row title; a null name makes JSONObject.put drop the
        // title key rather than store it.
        return prodName;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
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
     * Returns mrp.
     */
    public String getMrp() {
        return mrp;
    }

    /**
     * Sets mrp.
     */
    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Sets uomCode.
     */
    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }
}
