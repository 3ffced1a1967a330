/*
 * Plain mutable record of one user visit: company and login codes, user type and name, visit date,
 * time and type, coordinates, upload flag, modification date and distance covered. Every String
 * field starts as "" and both coordinates as 0.0, so a fresh instance returns no null until a
 * setter stores one. The two-argument constructor sets only the coordinates.
 */
package unnamed;

public class VisitRecord {
    /**
     * The "" defaults let callers compare or concatenate without null checks, as long as no setter
     * passes null.
     */
    private String cmpCode = "";
    private String loginCode = "";
    private String userType = "";
    private String userName = "";
    private String visitDt = "";
    private String visitTime = "";
    private String visitType = "";
    /**
     * 0.0 is also the unset value, so a real position at 0.0 cannot be told apart from a missing
     * one.
     */
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    private String uploadFlag = "";
    private String modDt = "";
    /**
     * Held as text, not a number; any parsing is left to callers.
     */
    private String distanceCovered = "";

    public VisitRecord() {
    }

    public String getCmpCode() {
        return this.cmpCode;
    }

    public String getDistanceCovered() {
        return this.distanceCovered;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getLoginCode() {
        return this.loginCode;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getModDt() {
        return this.modDt;
    }

    public String getUploadFlag() {
        return this.uploadFlag;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getVisitDt() {
        return this.visitDt;
    }

    public String getVisitTime() {
        return this.visitTime;
    }

    public String getVisitType() {
        return this.visitType;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistanceCovered(String distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    /**
     * No range check: any double, including values outside ±90, is stored as given.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVisitDt(String visitDt) {
        this.visitDt = visitDt;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * The String fields keep their "" defaults here.
     */
    public VisitRecord(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
