package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * CustomKpi record read from and written to the server and the local tables.
 */
public class CustomKpi {

    /**
     * Creates an empty CustomKpi.
     */
    public CustomKpi() {
    }
}
