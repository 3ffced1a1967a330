package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A leave request waiting for approval, as the server lists it for an approver. It travels to
 * the approval screen as a Serializable argument.
 */
public class LeaveRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userName")
    private String userName;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("salesmanName")
    private String salesmanName;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("leaveRefNo")
    private String leaveRefNo;

    @SerializedName("leaveType")
    private String leaveType;

    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("requestDate")
    private String requestDate;

    @SerializedName("noOfDays")
    private String noOfDays;

    @SerializedName("reason")
    private String reason;

    @SerializedName("detail")
    private String detail;

    @SerializedName("attachmentPath")
    private String attachmentPath;

    /**
     * Returns the user's code (company users).
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Returns the user's name (company users).
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Returns the salesman's code.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Returns the salesman's name.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Returns the salesman's distributor.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Returns the leave's reference number.
     */
    public String getLeaveRefNo() {
        return leaveRefNo;
    }

    /**
     * Returns the kind of leave.
     */
    public String getLeaveType() {
        return leaveType;
    }

    /**
     * Returns the first day of leave.
     */
    public String getFromDate() {
        return fromDate;
    }

    /**
     * Returns the last day of leave.
     */
    public String getToDate() {
        return toDate;
    }

    /**
     * Returns when the leave was asked for.
     */
    public String getRequestDate() {
        return requestDate;
    }

    /**
     * Returns the number of working days asked for.
     */
    public String getNoOfDays() {
        return noOfDays;
    }

    /**
     * Returns the reason given.
     */
    public String getReason() {
        return reason;
    }

    /**
     * Returns the details given with the reason.
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Returns the address of the attached picture, or null.
     */
    public String getAttachmentPath() {
        return attachmentPath;
    }
}
