package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * AssetResponse record read from and written to the server and the local tables.
 */
public class AssetResponse {

    /**
     * Creates an empty AssetResponse.
     */
    public AssetResponse() {
    }
}
