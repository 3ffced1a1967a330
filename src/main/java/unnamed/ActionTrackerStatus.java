package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Upload status the server reports for one action-tracker sync, matched to the local row by its
 * sync number.
 */
public class ActionTrackerStatus {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("syncNo")
    private Long syncNo;

    @SerializedName("uploadStatus")
    private Boolean uploadStatus;

    /**
     * Creates an empty ActionTrackerStatus.
     */
    public ActionTrackerStatus() {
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
     * Returns syncNo.
     */
    public Long getSyncNo() {
        return syncNo;
    }

    /**
     * Sets syncNo.
     */
    public void setSyncNo(Long syncNo) {
        this.syncNo = syncNo;
    }

    /**
     * Returns uploadStatus.
     */
    public Boolean getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Sets uploadStatus.
     */
    public void setUploadStatus(Boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
