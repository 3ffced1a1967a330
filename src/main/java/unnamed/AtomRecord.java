package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * AtomRecord record read from and written to the server and the local tables.
 */
public class AtomRecord {

    @SerializedName("lpcRange")
    private String lpcRange;

    @SerializedName("noOfInvoice")
    private String noOfInvoice;

    /**
     * Creates an empty AtomRecord.
     */
    public AtomRecord() {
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
    public void setLpcRange(String lpcRange) {
        this.lpcRange = lpcRange;
    }

    /**
     * Returns noOfInvoice.
     */
    public String getNoOfInvoice() {
        return noOfInvoice;
    }

    /**
     * Sets noOfInvoice.
     */
    public void setNoOfInvoice(String noOfInvoice) {
        this.noOfInvoice = noOfInvoice;
    }
}
