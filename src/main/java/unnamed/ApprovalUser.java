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
     * Returns userCode.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Returns requestDate.
     */
    public String getRequestDate() {
        return requestDate;
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Returns reasonName.
     */
    public String getReasonName() {
        return reasonName;
    }

    /**
     * Returns timeIn.
     */
    public String getTimeIn() {
        return timeIn;
    }

    /**
     * Returns timeOut.
     */
    public String getTimeOut() {
        return timeOut;
    }

    /**
     * Returns date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Returns remarks.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns imagePath.
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }
}
