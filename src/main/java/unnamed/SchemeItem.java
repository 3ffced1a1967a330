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
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }

    /**
     * Returns schemeCode.
     */
    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * Returns slabNo.
     */
    public String getSlabNo() {
        return slabNo;
    }

    /**
     * Returns freeProdCode.
     */
    public String getFreeProdCode() {
        return freeProdCode;
    }

    /**
     * Returns freeProdName.
     */
    public String getFreeProdName() {
        return freeProdName;
    }

    /**
     * Returns freeQty.
     */
    public String getFreeQty() {
        return freeQty;
    }

    /**
     * Returns flatAmount.
     */
    public String getFlatAmount() {
        return flatAmount;
    }

    /**
     * Returns percentage.
     */
    public String getPercentage() {
        return percentage;
    }
}
