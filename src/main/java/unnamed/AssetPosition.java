package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * AssetPosition record read from and written to the server and the local tables.
 */
public class AssetPosition {

    /**
     * Creates an empty AssetPosition.
     */
    public AssetPosition() {
    }
}
