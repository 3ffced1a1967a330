package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One scheme item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SchemeItem {

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("schemeCode")
    private String schemeCode;

    @SerializedName("slabNo")
    private String slabNo;

    @SerializedName("freeProdCode")
    private String freeProdCode;

    @SerializedName("freeProdName")
    private String freeProdName;

    @SerializedName("freeQty")
    private String freeQty;

    @SerializedName("flatAmount")
    private String flatAmount;

    @SerializedName("percentage")
    private String percentage;

    /**
     * Creates an empty SchemeItem.
     */
    public SchemeItem() {
    }

    /**
     * Returns productCode.
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * Sets productCode.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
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
     * Returns schemeCode.
     */
    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * Sets schemeCode.
     */
    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * Returns slabNo.
     */
    public String getSlabNo() {
        return slabNo;
    }

    /**
     * Sets slabNo.
     */
    public void setSlabNo(String slabNo) {
        this.slabNo = slabNo;
    }

    /**
     * Returns freeProdCode.
     */
    public String getFreeProdCode() {
        return freeProdCode;
    }

    /**
     * Sets freeProdCode.
     */
    public void setFreeProdCode(String freeProdCode) {
        this.freeProdCode = freeProdCode;
    }

    /**
     * Returns freeProdName.
     */
    public String getFreeProdName() {
        return freeProdName;
    }

    /**
     * Sets freeProdName.
     */
    public void setFreeProdName(String freeProdName) {
        this.freeProdName = freeProdName;
    }

    /**
     * Returns freeQty.
     */
    public String getFreeQty() {
        return freeQty;
    }

    /**
     * Sets freeQty.
     */
    public void setFreeQty(String freeQty) {
        this.freeQty = freeQty;
    }

    /**
     * Returns flatAmount.
     */
    public String getFlatAmount() {
        return flatAmount;
    }

    /**
     * Sets flatAmount.
     */
    public void setFlatAmount(String flatAmount) {
        this.flatAmount = flatAmount;
    }

    /**
     * Returns percentage.
     */
    public String getPercentage() {
        return percentage;
    }

    /**
     * Sets percentage.
     */
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
