package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One tax detail as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class TaxDetail {

    @SerializedName("taxName")
    private String taxName;

    @SerializedName("outputTaxPerc")
    private double outputTaxPerc;

    @SerializedName("schemeReduce")
    private String schemeReduce;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("taxState")
    private String taxState;

    @SerializedName("taxCode")
    private String taxCode;

    @SerializedName("taxEffectiveFrom")
    private String taxEffectiveFrom;

    @SerializedName("inputTaxPerc")
    private double inputTaxPerc;

    /**
     * Creates an empty TaxDetail.
     */
    public TaxDetail() {
    }

    /**
     * Returns taxName.
     */
    public String getTaxName() {
        return taxName;
    }

    /**
     * Sets taxName.
     */
    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    /**
     * Returns outputTaxPerc.
     */
    public double getOutputTaxPerc() {
        return outputTaxPerc;
    }

    /**
     * Sets outputTaxPerc.
     */
    public void setOutputTaxPerc(double outputTaxPerc) {
        this.outputTaxPerc = outputTaxPerc;
    }

    /**
     * Returns schemeReduce.
     */
    public String getSchemeReduce() {
        return schemeReduce;
    }

    /**
     * Sets schemeReduce.
     */
    public void setSchemeReduce(String schemeReduce) {
        this.schemeReduce = schemeReduce;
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
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Sets taxState.
     */
    public void setTaxState(String taxState) {
        this.taxState = taxState;
    }

    /**
     * Sets taxCode.
     */
    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    /**
     * Sets taxEffectiveFrom.
     */
    public void setTaxEffectiveFrom(String taxEffectiveFrom) {
        this.taxEffectiveFrom = taxEffectiveFrom;
    }

    /**
     * Sets inputTaxPerc.
     */
    public void setInputTaxPerc(double inputTaxPerc) {
        this.inputTaxPerc = inputTaxPerc;
    }
}
