package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * PendingBill record read from and written to the server and the local tables.
 */
public class PendingBill {

    /**
     * Creates an empty PendingBill.
     */
    public PendingBill() {
    }
}
