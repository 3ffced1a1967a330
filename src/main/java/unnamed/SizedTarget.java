package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * SizedTarget record read from and written to the server and the local tables.
 */
public class SizedTarget {

    /**
     * Creates an empty SizedTarget.
     */
    public SizedTarget() {
    }
}
