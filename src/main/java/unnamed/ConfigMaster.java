package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ConfigMaster record read from and written to the server and the local tables.
 */
public class ConfigMaster {

    /**
     * Creates an empty ConfigMaster.
     */
    public ConfigMaster() {
    }
}
