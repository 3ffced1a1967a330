package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * CompressOutput record read from and written to the server and the local tables.
 */
public class CompressOutput {

    /**
     * Creates an empty CompressOutput.
     */
    public CompressOutput() {
    }
}
