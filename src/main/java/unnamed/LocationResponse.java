package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * LocationResponse record read from and written to the server and the local tables.
 */
public class LocationResponse {

    /**
     * Creates an empty LocationResponse.
     */
    public LocationResponse() {
    }
}
