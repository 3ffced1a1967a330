package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * HeaderModel record read from and written to the server and the local tables.
 */
public class HeaderModel {

    /**
     * Creates an empty HeaderModel.
     */
    public HeaderModel() {
    }
}
