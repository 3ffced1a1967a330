package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One otc route mapping as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class OtcRouteMapping {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userName")
    private String userName;

    @SerializedName("cmpRouteCode")
    private String cmpRouteCode;

    @SerializedName("cmpRouteName")
    private String cmpRouteName;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrName")
    private String distrName;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * Creates an empty OtcRouteMapping.
     */
    public OtcRouteMapping() {
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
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
     * Returns userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets userName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns cmpRouteCode.
     */
    public String getCmpRouteCode() {
        return cmpRouteCode;
    }

    /**
     * Sets cmpRouteCode.
     */
    public void setCmpRouteCode(String cmpRouteCode) {
        this.cmpRouteCode = cmpRouteCode;
    }

    /**
     * Returns cmpRouteName.
     */
    public String getCmpRouteName() {
        return cmpRouteName;
    }

    /**
     * Sets cmpRouteName.
     */
    public void setCmpRouteName(String cmpRouteName) {
        this.cmpRouteName = cmpRouteName;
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
     * Returns distrName.
     */
    public String getDistrName() {
        return distrName;
    }

    /**
     * Sets distrName.
     */
    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
