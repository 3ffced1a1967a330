package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One filter product as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class FilterProduct {

    @SerializedName("filterProductName")
    private String filterProductName;

    @SerializedName("filterProductCode")
    private String filterProductCode;

    @SerializedName("filterProductType")
    private String filterProductType;

    /**
     * Creates an empty FilterProduct.
     */
    public FilterProduct() {
    }

    /**
     * Returns filterProductName.
     */
    public String getFilterProductName() {
        return filterProductName;
    }

    /**
     * Sets filterProductName.
     */
    public void setFilterProductName(String filterProductName) {
        this.filterProductName = filterProductName;
    }

    /**
     * Returns filterProductCode.
     */
    public String getFilterProductCode() {
        return filterProductCode;
    }

    /**
     * Sets filterProductCode.
     */
    public void setFilterProductCode(String filterProductCode) {
        this.filterProductCode = filterProductCode;
    }

    /**
     * Returns filterProductType.
     */
    public String getFilterProductType() {
        return filterProductType;
    }

    /**
     * Sets filterProductType.
     */
    public void setFilterProductType(String filterProductType) {
        this.filterProductType = filterProductType;
    }
}
