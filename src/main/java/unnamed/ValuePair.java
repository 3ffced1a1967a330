package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ValuePair record read from and written to the server and the local tables.
 */
public class ValuePair {

    @SerializedName("first")
    public String first;

    @SerializedName("second")
    public String second;

    /**
     * Creates an empty ValuePair.
     */
    public ValuePair() {
    }
}
