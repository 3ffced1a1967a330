package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One uom conversion as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class UomConversion {

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("uomCode")
    private String uomCode;

    @SerializedName("conversionFactor")
    private Double conversionFactor;

    @SerializedName("prodCode")
    private String prodCode;

    /**
     * Creates an empty UomConversion.
     */
    public UomConversion() {
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns uomCode.
     */
    public String getUomCode() {
        return uomCode;
    }

    /**
     * Returns conversionFactor.
     */
    public Double getConversionFactor() {
        return conversionFactor;
    }

    /**
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }
}
