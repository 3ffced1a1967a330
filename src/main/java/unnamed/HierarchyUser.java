package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One hierarchy user as the screens and tables use it; each field is sent and read under its own name.
 */
public class HierarchyUser {

    @SerializedName("userMappedCode")
    private String userMappedCode;

    @SerializedName("userType")
    private String userType;

    @SerializedName("isLastLevel")
    private Boolean isLastLevel;

    @SerializedName("hierLevel")
    private String hierLevel;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("userCode")
    private String userCode;

    /**
     * Creates a user of the sales hierarchy.
     */
    public HierarchyUser(String userMappedCode, String userType, Boolean isLastLevel, String hierLevel, String distrCode, String userCode) {
        this.userMappedCode = userMappedCode;
        this.userType = userType;
        this.isLastLevel = isLastLevel;
        this.hierLevel = hierLevel;
        this.distrCode = distrCode;
        this.userCode = userCode;
    }

    /**
     * Returns userMappedCode.
     */
    public String getUserMappedCode() {
        return userMappedCode;
    }

    /**
     * Sets userMappedCode.
     */
    public void setUserMappedCode(String userMappedCode) {
        this.userMappedCode = userMappedCode;
    }

    /**
     * Returns userType.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * Sets userType.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns isLastLevel.
     */
    public Boolean getIsLastLevel() {
        return isLastLevel;
    }

    /**
     * Sets isLastLevel.
     */
    public void setIsLastLevel(Boolean isLastLevel) {
        this.isLastLevel = isLastLevel;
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
}
