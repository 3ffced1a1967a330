package unnamed;

/**
 * Plain holder of four strings; every field starts null, and getters return whatever the setters
 * last stored, with no checks.
 */
public class DashboardItem {

    @a11
    @q54("salesForceCode")
    private String salesForceCode;

    @a11
    @q54("coverageDate")
    private String coverageDate;

    @a11
    @q54("uploadStatus")
    private String uploadStatus;

    /**
     * Field and accessors use distrcode, but the annotation string is distrCode.
     */
    @a11
    @q54("distrCode")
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
