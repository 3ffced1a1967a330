package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * OrderConfig record read from and written to the server and the local tables.
 */
public class OrderConfig {

    /**
     * Creates an empty OrderConfig.
     */
    public OrderConfig() {
    }
}
