package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * AssetMaster record read from and written to the server and the local tables.
 */
public class AssetMaster {

    /**
     * Creates an empty AssetMaster.
     */
    public AssetMaster() {
    }
}
