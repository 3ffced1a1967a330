package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One atom record as the screens and tables use it; each field is sent and read under its own
 * name.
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
     * Returns noOfInvoice.
     */
    public String getNoOfInvoice() {
        return noOfInvoice;
    }
}
