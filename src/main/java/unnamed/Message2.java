package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Message2 record read from and written to the server and the local tables.
 */
public class Message2 {

    /**
     * Creates an empty Message2.
     */
    public Message2() {
    }
}
