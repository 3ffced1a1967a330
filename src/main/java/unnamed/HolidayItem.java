package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * HolidayItem record read from and written to the server and the local tables.
 */
public class HolidayItem {

    /**
     * Creates an empty HolidayItem.
     */
    public HolidayItem() {
    }
}
