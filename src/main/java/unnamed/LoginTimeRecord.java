package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One login time record as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class LoginTimeRecord {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userType")
    private String userType;

    @SerializedName("syncDate")
    private String syncDate;

    @SerializedName("loginMode")
    private String loginMode;

    @SerializedName("processName")
    private String processName;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Creates an empty LoginTimeRecord.
     */
    public LoginTimeRecord() {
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
     * Returns syncDate.
     */
    public String getSyncDate() {
        return syncDate;
    }

    /**
     * Sets syncDate.
     */
    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    /**
     * Returns loginMode.
     */
    public String getLoginMode() {
        return loginMode;
    }

    /**
     * Sets loginMode.
     */
    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * Returns processName.
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * Sets processName.
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
