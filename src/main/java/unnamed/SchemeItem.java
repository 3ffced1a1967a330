package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * SchemeItem record read from and written to the server and the local tables.
 */
public class SchemeItem {

    /**
     * Creates an empty SchemeItem.
     */
    public SchemeItem() {
    }
}
