package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One lpc invoice record as the screens and tables use it; each field is sent and read under its
 * serialized name.
 */
public class LpcInvoiceRecord {

    @SerializedName("lpcRange")
    private String lpcRange;
    @SerializedName(value = "noOfInvoices", alternate = {"noOfInvoice"})
    private Integer noOfInvoice;

    /**
     * Creates an empty LpcInvoiceRecord.
     */
    public LpcInvoiceRecord() {
    }

    /**
     * Returns lpcRange.
     */
    public String getLpcRange() {
        return lpcRange;
    }

    /**
     * Sets lpcRange.
     */
    public void setLpcRange(String value) {
        this.lpcRange = value;
    }

    /**
     * Sets noOfInvoice.
     */
    public void setNoOfInvoice(Integer value) {
        this.noOfInvoice = value;
    }
}
