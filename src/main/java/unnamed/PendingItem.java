/*
 * Carries one pending item as a set of nullable strings, each exposed through a plain getter and
 * setter that store and return the value as given, without checks or conversion. Gson maps every
 * field to a JSON key spelled exactly like the field, so the object can be built from a response
 * or written into a request. Nothing ties the fields together: coverageDt and coverageDate, or
 * approvalStatus and approvedflag, are separate values that callers must keep consistent
 * themselves.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pending item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class PendingItem {

    /**
     * Because each annotation pins its key, a field can be renamed in Java without changing the
     * JSON it reads or writes; keys are case-sensitive, so a payload spelling a name differently
     * leaves that field null.
     */
    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("approvedDate")
    private String approvedDate;

    @SerializedName("approvedBy")
    private String approvedBy;

    /**
     * Separate from salesForceCode; setting one leaves the other untouched.
     */
    @SerializedName("approvedSalesForceCode")
    private String approvedSalesForceCode;

    @SerializedName("distrName")
    private String distrName;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("levelCode")
    private String levelCode;

    @SerializedName("coverageDt")
    private String coverageDt;

    /**
     * The key is spelled with a lower-case f, unlike uploadFlag, and a payload must match that
     * spelling.
     */
    @SerializedName("approvedflag")
    private String approvedflag;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    @SerializedName("stationCode")
    private String stationCode;

    /**
     * Holds text, not a boolean; whatever string the payload carries is kept unchanged and is not
     * read as true or false here.
     */
    @SerializedName("isHoliday")
    private String isHoliday;

    /**
     * A separate key from coverageDt; neither field is filled from the other.
     */
    @SerializedName("coverageDate")
    private String coverageDate;

    @SerializedName("approvalStatus")
    private String approvalStatus;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("salesForceCode")
    private String salesForceCode;

    /**
     * Creates an empty PendingItem.
     */
    public PendingItem() {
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
        // Setters accept null, and with Gson's default settings a null field is left out of the
        // written JSON rather than written as null.
        this.distrCode = distrCode;
    }

    /**
     * Sets approvedDate.
     */
    public void setApprovedDate(String approvedDate) {
        // Gson fills fields directly by reflection during parsing, so logic added to a setter
        // would not run for parsed objects.
        this.approvedDate = approvedDate;
    }

    /**
     * Sets approvedBy.
     */
    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    /**
     * Sets approvedSalesForceCode.
     */
    public void setApprovedSalesForceCode(String approvedSalesForceCode) {
        this.approvedSalesForceCode = approvedSalesForceCode;
    }

    /**
     * Sets distrName.
     */
    public void setDistrName(String distrName) {
        this.distrName = distrName;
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
        // Returns the raw flag string; no meaning is given to its values in this class.
        return approvedflag;
    }

    /**
     * Sets approvedflag.
     */
    public void setApprovedflag(String approvedflag) {
        this.approvedflag = approvedflag;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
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
     * Returns coverageDate.
     */
    public String getCoverageDate() {
        return coverageDate;
    }

    /**
     * Returns approvalStatus.
     */
    public String getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Returns createdDate.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns createdBy.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Returns salesForceCode.
     */
    public String getSalesForceCode() {
        return salesForceCode;
    }

    /**
     * Returns approvedDate.
     */
    public String getApprovedDate() {
        return approvedDate;
    }

    /**
     * Returns approvedBy.
     */
    public String getApprovedBy() {
        return approvedBy;
    }

    /**
     * Returns approvedSalesForceCode.
     */
    public String getApprovedSalesForceCode() {
        return approvedSalesForceCode;
    }

    /**
     * Sets salesForceCode.
     */
    public void setSalesForceCode(String salesForceCode) {
        this.salesForceCode = salesForceCode;
    }

    /**
     * Sets coverageDate.
     */
    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    /**
     * Sets approvalStatus.
     */
    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * Sets createdDate.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Sets createdBy.
     */
    public void setCreatedBy(String createdBy) {
        // Like every setter here, replaces the value outright, storing null or an empty string as
        // given.
        this.createdBy = createdBy;
    }
}
