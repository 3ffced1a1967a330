package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * TaxDetail record read from and written to the server and the local tables.
 */
public class TaxDetail {

    @SerializedName("taxName")
    private String taxName;

    @SerializedName("outputTaxPerc")
    private double outputTaxPerc;

    @SerializedName("schemeReduce")
    private String schemeReduce;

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
}
