package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One approval user as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ApprovalUser {

    @SerializedName("userName")
    private String userName;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("requestDate")
    private String requestDate;

    @SerializedName("salesmanName")
    private String salesmanName;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("reasonName")
    private String reasonName;

    @SerializedName("timeIn")
    private String timeIn;

    @SerializedName("timeOut")
    private String timeOut;

    @SerializedName("date")
    private String date;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("imagePath")
    private String imagePath;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * Creates an empty ApprovalUser.
     */
    public ApprovalUser() {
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
     * Returns requestDate.
     */
    public String getRequestDate() {
        return requestDate;
    }

    /**
     * Sets requestDate.
     */
    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Sets salesmanName.
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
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
     * Returns reasonName.
     */
    public String getReasonName() {
        return reasonName;
    }

    /**
     * Sets reasonName.
     */
    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /**
     * Returns timeIn.
     */
    public String getTimeIn() {
        return timeIn;
    }

    /**
     * Sets timeIn.
     */
    public void setTimeIn(String timeIn) {
        this.timeIn = timeIn;
    }

    /**
     * Returns timeOut.
     */
    public String getTimeOut() {
        return timeOut;
    }

    /**
     * Sets timeOut.
     */
    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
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
     * Returns imagePath.
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Sets imagePath.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
}
