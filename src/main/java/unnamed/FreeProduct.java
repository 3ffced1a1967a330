package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One free product as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class FreeProduct {

    @SerializedName("freeProdName")
    private String freeProdName;

    @SerializedName("freeQty")
    private String freeQty;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("freeProdCode")
    private String freeProdCode;

    /**
     * Creates an empty FreeProduct.
     */
    public FreeProduct() {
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
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Sets freeProdCode.
     */
    public void setFreeProdCode(String freeProdCode) {
        this.freeProdCode = freeProdCode;
    }
}
