/*
 * Mutable data holder for one badge entry: a distributor and salesperson code and name, a geo
 * code, the badge month and year, the count earned, a rank, an upload flag and a modification
 * value. Every field is read and written through a plain getter and setter, with no validation and
 * no derived values.
 */
package unnamed;

public class BadgeRecord {

    private String distrCode;
    private String distrSalesmanCode;
    private String distrSalesmanName;
    private String geoCode;
    /**
     * Month and year are plain ints with no range check; a new record reports 0 for both, as it
     * does for badgeEarned and edgeRank.
     */
    private int badgeMonth;
    private int badgeYear;
    private int badgeEarned;
    private int edgeRank;
    private String uploadFlag;
    /**
     * Kept as a String; nothing here parses or formats it.
     */
    private String modDt;

    public BadgeRecord() {
    }

    public int getBadgeEarned() {
        return badgeEarned;
    }

    public int getBadgeMonth() {
        return badgeMonth;
    }

    public int getBadgeYear() {
        return badgeYear;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public String getDistrSalesmanName() {
        return distrSalesmanName;
    }

    public int getEdgeRank() {
        return edgeRank;
    }

    public String getGeoCode() {
        return geoCode;
    }

    public String getModDt() {
        return modDt;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setBadgeEarned(int badgeEarned) {
        this.badgeEarned = badgeEarned;
    }

    public void setBadgeMonth(int badgeMonth) {
        this.badgeMonth = badgeMonth;
    }

    public void setBadgeYear(int badgeYear) {
        this.badgeYear = badgeYear;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    public void setEdgeRank(int edgeRank) {
        this.edgeRank = edgeRank;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
