/*
 * Holds one attendance record as a Gson-mapped bean. Each field's JSON key is fixed by its
 * @SerializedName, so renaming a Java field leaves the wire format alone, while editing an
 * annotation string changes it. The public no-argument constructor lets Gson create an instance
 * and fill its fields directly. Callers then read and write through the getters and setters, none
 * of which check or convert what they store.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One attendance record as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class AttendanceRecord {

    /**
     * The key matches the field name. A key absent from the JSON leaves this field null, as it
     * does every String field here.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("reasonCode")
    private String reasonCode;

    @SerializedName("reportingDayLabel")
    private String reportingDayLabel;

    /**
     * This key and attdTime below are separate keys that differ in spelling. Gson matches keys
     * letter for letter, so neither may be altered without changing what is read.
     */
    @SerializedName("attDate")
    private String attDate;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Times stay plain text, and no format is checked here.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("attdTime")
    private String attdTime;

    /**
     * This field is a primitive, so a missing key leaves it at 0.0 rather than null. Gson also
     * always writes it on output, even when it was never set, whereas by default it omits String
     * fields that are null.
     */
    @SerializedName("latitude")
    private double latitude;

    /**
     * Like latitude, this is 0.0 when the key is absent and is never null.
     */
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("userType")
    private String userType;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userName")
    private String userName;

    /**
     * Unlike latitude, this is held as a String, so any arithmetic on it needs the caller to parse
     * it first. It stays null when absent.
     */
    @SerializedName("distrLatitude")
    private String distrLatitude;

    @SerializedName("distrLongitude")
    private String distrLongitude;

    /**
     * Distance is kept as text, with no unit or number format applied here.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("address")
    private String address;

    /**
     * The key uses an underscore, and the accessor names keep it, so bean-style access goes
     * through getDistributor_address.
     */
    @SerializedName("distributor_address")
    private String distributor_address;

    /**
     * Creates an empty AttendanceRecord.
     */
    public AttendanceRecord() {
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        // Returns the stored reference as it is, which is null until it is set or read from JSON.
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        // Stores the value without checks. Passing null clears it, and Gson's default output then
        // leaves the key out.
        this.cmpCode = cmpCode;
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
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns reasonCode.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets reasonCode.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Returns reportingDayLabel.
     */
    public String getReportingDayLabel() {
        return reportingDayLabel;
    }

    /**
     * Sets reportingDayLabel.
     */
    public void setReportingDayLabel(String reportingDayLabel) {
        this.reportingDayLabel = reportingDayLabel;
    }

    /**
     * Returns attDate.
     */
    public String getAttDate() {
        return attDate;
    }

    /**
     * Sets attDate.
     */
    public void setAttDate(String attDate) {
        this.attDate = attDate;
    }

    /**
     * Returns remarks.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets remarks.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns attdTime.
     */
    public String getAttdTime() {
        return attdTime;
    }

    /**
     * Sets attdTime.
     */
    public void setAttdTime(String attdTime) {
        this.attdTime = attdTime;
    }

    /**
     * Returns latitude.
     */
    public double getLatitude() {
        // This is never null and is 0.0 when the key was absent.
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(double latitude) {
        // The value is kept exactly as given, with no rounding or range applied.
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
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
     * Returns distrLatitude.
     */
    public String getDistrLatitude() {
        return distrLatitude;
    }

    /**
     * Sets distrLatitude.
     */
    public void setDistrLatitude(String distrLatitude) {
        this.distrLatitude = distrLatitude;
    }

    /**
     * Returns distrLongitude.
     */
    public String getDistrLongitude() {
        return distrLongitude;
    }

    /**
     * Sets distrLongitude.
     */
    public void setDistrLongitude(String distrLongitude) {
        this.distrLongitude = distrLongitude;
    }

    /**
     * Returns distance.
     */
    public String getDistance() {
        return distance;
    }

    /**
     * Sets distance.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets address.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns distributor_address.
     */
    public String getDistributor_address() {
        return distributor_address;
    }

    /**
     * Sets distributor_address.
     */
    public void setDistributor_address(String distributor_address) {
        // Like the other setters, this accepts null, which drops the key from Gson's default
        // output.
        this.distributor_address = distributor_address;
    }
}
