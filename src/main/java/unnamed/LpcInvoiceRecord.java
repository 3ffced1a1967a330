package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One lpc invoice record as the screens and tables use it; each field is sent and read under its
 * own name.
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
}
