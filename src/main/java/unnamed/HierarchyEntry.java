package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the sales hierarchy that a report drills through, one level at a time.
 */
public class HierarchyEntry {

    @SerializedName("id")
    private String id;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("type")
    private String type;

    @SerializedName("lastLevel")
    private Boolean lastLevel;

    @SerializedName("hierLevel")
    private String hierLevel;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * Creates a user of the sales hierarchy: mapped code, user type, whether it is the last level, hierarchy level, distributor and user code.
     */
    public HierarchyEntry(String id, String type, Boolean lastLevel, String hierLevel, String distrCode, String userCode) {
        this.id = id;
        this.type = type;
        this.lastLevel = lastLevel;
        this.hierLevel = hierLevel;
        this.distrCode = distrCode;
        this.userCode = userCode;
    }

    /**
     * Returns id.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns userCode.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Sets userCode.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Returns type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns lastLevel.
     */
    public Boolean getLastLevel() {
        return lastLevel;
    }

    /**
     * Sets lastLevel.
     */
    public void setLastLevel(Boolean lastLevel) {
        this.lastLevel = lastLevel;
    }

    /**
     * Returns hierLevel.
     */
    public String getHierLevel() {
        return hierLevel;
    }

    /**
     * Sets hierLevel.
     */
    public void setHierLevel(String hierLevel) {
        this.hierLevel = hierLevel;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }
}
