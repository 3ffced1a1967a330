/*
 * Gson-mapped station coverage record whose string fields are bound to their JSON names, with a
 * getter and setter for each field except the upload flag. That flag defaults to N and has no
 * accessor here.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class StationRecord {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("salesForceCode")
    private String salesForceCode;

    @SerializedName("stationCode")
    private String stationCode;

    @SerializedName("stationName")
    private String stationName;

    /**
     * The Java name differs from the JSON name coverageDt, which the annotation keeps on the wire.
     */
    @SerializedName("coverageDt")
    private String coverageDate;

    /**
     * The planned flag is held as a string, not a boolean.
     */
    @SerializedName("isPlanned")
    private String isPlanned;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * The field upload maps to the JSON name uploadFlag.
     */
    @SerializedName("uploadFlag")
    private String upload = "N";

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCoverageDate() {
        return coverageDate;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getIsPlanned() {
        return isPlanned;
    }

    public String getSalesForceCode() {
        return salesForceCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    public void setSalesForceCode(String salesForceCode) {
        this.salesForceCode = salesForceCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

}
