package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * HourlyLocation record read from and written to the server and the local tables.
 */
public class HourlyLocation {

    /**
     * Creates an empty HourlyLocation.
     */
    public HourlyLocation() {
    }
}
