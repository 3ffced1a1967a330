package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * EdgeRank2 record read from and written to the server and the local tables.
 */
public class EdgeRank2 {

    /**
     * Creates an empty EdgeRank2.
     */
    public EdgeRank2() {
    }
}
