package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pjp approval status as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class PjpApprovalStatus extends PendingItem {

    @SerializedName("stationCode")
    private String stationCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("coverageDt")
    private String coverageDt;

    @SerializedName("approvedflag")
    private String approvedflag;

    @SerializedName("isHoliday")
    private String isHoliday;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("levelCode")
    private String levelCode;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    @SerializedName("approvedDate")
    private String approvedDate;

    @SerializedName("approvedBy")
    private String approvedBy;

    @SerializedName("approvedSalesForceCode")
    private String approvedSalesForceCode;

    @SerializedName("salesForceCode")
    private String salesForceCode;

    @SerializedName("coverageDate")
    private String coverageDate;

    @SerializedName("approvalStatus")
    private String approvalStatus;

    @SerializedName("holiday")
    private String holiday;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("distrName")
    private String distrName;

    /**
     * Creates an empty PjpApprovalStatus.
     */
    public PjpApprovalStatus() {
    }

    /**
     * Returns stationCode.
     */
    public String getStationCode() {
        return stationCode;
    }

    /**
     * Sets stationCode.
     */
    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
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
     * Returns coverageDt.
     */
    public String getCoverageDt() {
        return coverageDt;
    }

    /**
     * Sets coverageDt.
     */
    public void setCoverageDt(String coverageDt) {
        this.coverageDt = coverageDt;
    }

    /**
     * Returns approvedflag.
     */
    public String getApprovedflag() {
        return approvedflag;
    }

    /**
     * Sets approvedflag.
     */
    public void setApprovedflag(String approvedflag) {
        this.approvedflag = approvedflag;
    }

    /**
     * Returns isHoliday.
     */
    public String getIsHoliday() {
        return isHoliday;
    }

    /**
     * Sets isHoliday.
     */
    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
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
     * Returns levelCode.
     */
    public String getLevelCode() {
        return levelCode;
    }

    /**
     * Sets levelCode.
     */
    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * Returns approvedDate.
     */
    public String getApprovedDate() {
        return approvedDate;
    }

    /**
     * Sets approvedDate.
     */
    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    /**
     * Returns approvedBy.
     */
    public String getApprovedBy() {
        return approvedBy;
    }

    /**
     * Sets approvedBy.
     */
    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    /**
     * Returns approvedSalesForceCode.
     */
    public String getApprovedSalesForceCode() {
        return approvedSalesForceCode;
    }

    /**
     * Sets approvedSalesForceCode.
     */
    public void setApprovedSalesForceCode(String approvedSalesForceCode) {
        this.approvedSalesForceCode = approvedSalesForceCode;
    }

    /**
     * Returns salesForceCode.
     */
    public String getSalesForceCode() {
        return salesForceCode;
    }

    /**
     * Sets salesForceCode.
     */
    public void setSalesForceCode(String salesForceCode) {
        this.salesForceCode = salesForceCode;
    }

    /**
     * Returns coverageDate.
     */
    public String getCoverageDate() {
        return coverageDate;
    }

    /**
     * Sets coverageDate.
     */
    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    /**
     * Returns approvalStatus.
     */
    public String getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Sets approvalStatus.
     */
    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * Returns holiday.
     */
    public String getHoliday() {
        return holiday;
    }

    /**
     * Sets holiday.
     */
    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    /**
     * Returns createdDate.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets createdDate.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Returns createdBy.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets createdBy.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Sets distrName.
     */
    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }
}
