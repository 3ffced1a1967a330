package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the day-start configurationList, naming the table a configuration code applies to.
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

    /**
     * Returns code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns tableName.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets tableName.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
