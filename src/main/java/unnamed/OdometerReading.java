/*
 * Holds one odometer record as a plain Gson bean: each field's @SerializedName matches its Java
 * name, so renaming a field keeps its JSON key, while editing the annotation string changes the
 * key. Every value except id is kept as text, and the class does no parsing, range checks or
 * arithmetic, so callers must convert and validate. No field is derived from another: setting
 * readings or times never updates a total or difference.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One odometer reading as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class OdometerReading {

    /**
     * Coordinates are stored exactly as supplied; null means not set, and under Gson's default
     * settings a null field is left out of the JSON output.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * This is the only primitive field, so it starts at 0 rather than null; a JSON object without
     * an id and one with id 0 both yield 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("odoSalesManCode")
    private String odoSalesManCode;

    @SerializedName("refCode")
    private String refCode;

    /**
     * The date is an unparsed string in whatever format the producer sent.
     */
    @SerializedName("date")
    private String date;

    /**
     * The start and end readings are independent strings; nothing here checks that the end is not
     * below the start, or computes a difference from them.
     */
    @SerializedName("manualStartMeterReading")
    private String manualStartMeterReading;

    @SerializedName("manualEndMeterReading")
    private String manualEndMeterReading;

    /**
     * The start and end coordinate pairs are separate from latitude and longitude, and each of the
     * six values is set on its own.
     */
    @SerializedName("startLatitude")
    private String startLatitude;

    @SerializedName("startLongitude")
    private String startLongitude;

    @SerializedName("endLatitude")
    private String endLatitude;

    @SerializedName("endLongitude")
    private String endLongitude;

    /**
     * These millisecond times are text, so a caller must parse them with Long.parseLong or
     * similar, which throws on null or non-numeric input.
     */
    @SerializedName("startTimeMillis")
    private String startTimeMillis;

    @SerializedName("endTimeMillis")
    private String endTimeMillis;

    /**
     * totalReadingKms and totalKms are separate values, each set independently; neither is
     * computed from the readings in this class.
     */
    @SerializedName("totalReadingKms")
    private String totalReadingKms;

    @SerializedName("totalKms")
    private String totalKms;

    @SerializedName("salesmanInputDistance")
    private String salesmanInputDistance;

    /**
     * startTime, endTime and manualMeterReadingDiff have setters but no getters here; Gson still
     * reads these fields by reflection, so they appear in serialized output.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("manualMeterReadingDiff")
    private String manualMeterReadingDiff;

    /**
     * Creates an empty OdometerReading.
     */
    public OdometerReading() {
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
        // The setters store the reference as given, with no trimming or validation, and passing
        // null clears the field.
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

    /**
     * Returns id.
     */
    public int getId() {
        // Returns 0 when no id has been set or deserialized.
        return id;
    }

    /**
     * Sets id.
     */
    public void setId(int id) {
        this.id = id;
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
     * Returns odoSalesManCode.
     */
    public String getOdoSalesManCode() {
        return odoSalesManCode;
    }

    /**
     * Sets odoSalesManCode.
     */
    public void setOdoSalesManCode(String odoSalesManCode) {
        this.odoSalesManCode = odoSalesManCode;
    }

    /**
     * Returns refCode.
     */
    public String getRefCode() {
        return refCode;
    }

    /**
     * Sets refCode.
     */
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Returns date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns manualStartMeterReading.
     */
    public String getManualStartMeterReading() {
        return manualStartMeterReading;
    }

    /**
     * Sets manualStartMeterReading.
     */
    public void setManualStartMeterReading(String manualStartMeterReading) {
        this.manualStartMeterReading = manualStartMeterReading;
    }

    /**
     * Returns manualEndMeterReading.
     */
    public String getManualEndMeterReading() {
        return manualEndMeterReading;
    }

    /**
     * Sets manualEndMeterReading.
     */
    public void setManualEndMeterReading(String manualEndMeterReading) {
        this.manualEndMeterReading = manualEndMeterReading;
    }

    /**
     * Returns startLatitude.
     */
    public String getStartLatitude() {
        return startLatitude;
    }

    /**
     * Sets startLatitude.
     */
    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    /**
     * Returns startLongitude.
     */
    public String getStartLongitude() {
        return startLongitude;
    }

    /**
     * Sets startLongitude.
     */
    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    /**
     * Returns endLatitude.
     */
    public String getEndLatitude() {
        return endLatitude;
    }

    /**
     * Sets endLatitude.
     */
    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    /**
     * Returns endLongitude.
     */
    public String getEndLongitude() {
        return endLongitude;
    }

    /**
     * Sets endLongitude.
     */
    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    /**
     * Returns startTimeMillis.
     */
    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    /**
     * Sets startTimeMillis.
     */
    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    /**
     * Returns endTimeMillis.
     */
    public String getEndTimeMillis() {
        return endTimeMillis;
    }

    /**
     * Sets endTimeMillis.
     */
    public void setEndTimeMillis(String endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    /**
     * Returns totalReadingKms.
     */
    public String getTotalReadingKms() {
        return totalReadingKms;
    }

    /**
     * Sets totalReadingKms.
     */
    public void setTotalReadingKms(String totalReadingKms) {
        this.totalReadingKms = totalReadingKms;
    }

    /**
     * Returns totalKms.
     */
    public String getTotalKms() {
        return totalKms;
    }

    /**
     * Sets totalKms.
     */
    public void setTotalKms(String totalKms) {
        this.totalKms = totalKms;
    }

    /**
     * Returns salesmanInputDistance.
     */
    public String getSalesmanInputDistance() {
        return salesmanInputDistance;
    }

    /**
     * Sets salesmanInputDistance.
     */
    public void setSalesmanInputDistance(String salesmanInputDistance) {
        this.salesmanInputDistance = salesmanInputDistance;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets manualMeterReadingDiff.
     */
    public void setManualMeterReadingDiff(String manualMeterReadingDiff) {
        // The stored value is not checked against manualStartMeterReading or
        // manualEndMeterReading.
        this.manualMeterReadingDiff = manualMeterReadingDiff;
    }
}
