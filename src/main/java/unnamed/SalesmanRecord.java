package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One salesman record as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SalesmanRecord {

    @SerializedName("invoiceHeader")
    private InvoiceHeader invoiceHeader;

    @SerializedName("msg")
    private String msg;

    /**
     * Creates an empty SalesmanRecord.
     */
    public SalesmanRecord() {
    }

    /**
     * Returns invoiceHeader.
     */
    public InvoiceHeader getInvoiceHeader() {
        return invoiceHeader;
    }

    /**
     * Returns msg.
     */
    public String getMsg() {
        return msg;
    }
}
