package unnamed;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One product item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ProductItem {

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodShortName")
    private String prodShortName;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("sellPrice")
    private BigDecimal sellPrice;

    /**
     * Creates an empty ProductItem.
     */
    public ProductItem() {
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
     * Returns sellPrice.
     */
    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    /**
     * Sets sellPrice.
     */
    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }
}
