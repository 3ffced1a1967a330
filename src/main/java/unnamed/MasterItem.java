package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * MasterItem record read from and written to the server and the local tables.
 */
public class MasterItem {

    /**
     * Creates an empty MasterItem.
     */
    public MasterItem() {
    }
}
