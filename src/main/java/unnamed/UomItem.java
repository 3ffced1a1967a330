package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One uom item as the screens and tables use it; each field is sent and read under its own name.
 */
public class UomItem {

    @SerializedName("uomCode")
    private String uomCode;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("uomDescription")
    private String uomDescription;

    @SerializedName("baseUom")
    private String baseUom;

    /**
     * Creates an empty UomItem.
     */
    public UomItem() {
    }

    /**
     * Returns uomCode.
     */
    public String getUomCode() {
        return uomCode;
    }

    /**
     * Sets uomCode.
     */
    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets uomDescription.
     */
    public void setUomDescription(String uomDescription) {
        this.uomDescription = uomDescription;
    }

    /**
     * Sets baseUom.
     */
    public void setBaseUom(String baseUom) {
        this.baseUom = baseUom;
    }
}
