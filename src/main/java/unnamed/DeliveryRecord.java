package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * DeliveryRecord record read from and written to the server and the local tables.
 */
public class DeliveryRecord {

    /**
     * Creates an empty DeliveryRecord.
     */
    public DeliveryRecord() {
    }
}
