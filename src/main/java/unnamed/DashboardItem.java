/*
 * Holds four string fields of a dashboard record, with a getter and setter for each, which Gson
 * reads from and writes to the JSON keys given by @SerializedName. Every field carries @Expose, so
 * all four stay included when Gson is set to skip fields without that annotation. The JSON key
 * "distrCode" maps to the field distrcode, so its accessors are getDistrcode and setDistrcode.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

public class DashboardItem {

    @Expose
    @SerializedName("salesForceCode")
    private String salesForceCode;

    @Expose
    @SerializedName("coverageDate")
    private String coverageDate;

    @Expose
    @SerializedName("uploadStatus")
    private String uploadStatus;

    @Expose
    @SerializedName("distrCode")
    private String distrcode;

    public String getCoverageDate() {
        return coverageDate;
    }

    public String getDistrcode() {
        return distrcode;
    }

    public String getSalesForceCode() {
        return salesForceCode;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    public void setDistrcode(String distrcode) {
        this.distrcode = distrcode;
    }

    public void setSalesForceCode(String salesForceCode) {
        this.salesForceCode = salesForceCode;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
