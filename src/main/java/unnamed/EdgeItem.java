package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * EdgeItem record read from and written to the server and the local tables.
 */
public class EdgeItem {

    /**
     * Creates an empty EdgeItem.
     */
    public EdgeItem() {
    }
}
