package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One badge status as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class BadgeStatus {

    @SerializedName("badgeDate")
    private String badgeDate;

    @SerializedName("processName")
    private String processName;

    @SerializedName("noOfStars")
    private int noOfStars;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    @SerializedName("badgeEarned")
    private String badgeEarned;

    @SerializedName("slabValue")
    private String slabValue;

    @SerializedName("earnedPayout")
    private String earnedPayout;

    @SerializedName("badgeType")
    private String badgeType;

    /**
     * Creates an empty BadgeStatus.
     */
    public BadgeStatus() {
    }

    /**
     * Returns badgeDate.
     */
    public String getBadgeDate() {
        return badgeDate;
    }

    /**
     * Sets badgeDate.
     */
    public void setBadgeDate(String badgeDate) {
        this.badgeDate = badgeDate;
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
     * Returns noOfStars.
     */
    public int getNoOfStars() {
        return noOfStars;
    }

    /**
     * Sets noOfStars.
     */
    public void setNoOfStars(int noOfStars) {
        this.noOfStars = noOfStars;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets distrSalesmanCode.
     */
    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    /**
     * Returns badgeEarned.
     */
    public String getBadgeEarned() {
        return badgeEarned;
    }

    /**
     * Sets badgeEarned.
     */
    public void setBadgeEarned(String badgeEarned) {
        this.badgeEarned = badgeEarned;
    }

    /**
     * Returns slabValue.
     */
    public String getSlabValue() {
        return slabValue;
    }

    /**
     * Sets slabValue.
     */
    public void setSlabValue(String slabValue) {
        this.slabValue = slabValue;
    }

    /**
     * Returns earnedPayout.
     */
    public String getEarnedPayout() {
        return earnedPayout;
    }

    /**
     * Sets earnedPayout.
     */
    public void setEarnedPayout(String earnedPayout) {
        this.earnedPayout = earnedPayout;
    }

    /**
     * Returns badgeType.
     */
    public String getBadgeType() {
        return badgeType;
    }

    /**
     * Sets badgeType.
     */
    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }
}
