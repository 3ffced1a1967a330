package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ConfigMaster record read from and written to the server and the local tables.
 */
public class ConfigMaster {
    /** The configuration name, stored as c_Configuration.TableName. */
    @SerializedName(value = "tableName", alternate = {"TableName"})
    private String tableName;
    /** The configuration value, stored as c_Configuration.code. */
    private String code;

    /**
     * Creates an empty ConfigMaster.
     */
    public ConfigMaster() {
    }
}
