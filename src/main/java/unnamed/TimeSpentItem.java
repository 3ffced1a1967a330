package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * TimeSpentItem record read from and written to the server and the local tables.
 */
public class TimeSpentItem {

    /**
     * Creates an empty TimeSpentItem.
     */
    public TimeSpentItem() {
    }
}
