package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * LpcInvoiceRecord record read from and written to the server and the local tables.
 */
public class LpcInvoiceRecord {

    @SerializedName("lpcRange")
    private String lpcRange;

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
    public void setLpcRange(String lpcRange) {
        this.lpcRange = lpcRange;
    }
}
