package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the target and achievement report for a company and user.
 */
public class TargetVsAchievementRequest implements RequestParams {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("userCode")
    private String userCode;

    /**
     * Creates the request for a company and user.
     */
    public TargetVsAchievementRequest(String cmpCode, String userCode) {
        this.cmpCode = cmpCode;
        this.userCode = userCode;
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
}
