package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ApprovalItem record read from and written to the server and the local tables.
 */
public class ApprovalItem {

    /**
     * Creates an empty ApprovalItem.
     */
    public ApprovalItem() {
    }
}
