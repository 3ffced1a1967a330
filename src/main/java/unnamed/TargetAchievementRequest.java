package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the target and achievement report for a company and user.
 */
public class TargetAchievementRequest implements RequestParams {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("levelUserCode")
    private String levelUserCode;

    /**
     * Creates the request for a company and user.
     */
    public TargetAchievementRequest(String cmpCode, String levelUserCode) {
        this.cmpCode = cmpCode;
        this.levelUserCode = levelUserCode;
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
     * Returns levelUserCode.
     */
    public String getLevelUserCode() {
        return levelUserCode;
    }

    /**
     * Sets levelUserCode.
     */
    public void setLevelUserCode(String levelUserCode) {
        this.levelUserCode = levelUserCode;
    }
}
