/*
 * Holds one leave approval request as plain String fields that callers fill through setters, and
 * that Gson turns into JSON by reading the fields directly under their @SerializedName keys. There
 * are setters but no getters, so other code only writes values in, and the fields are read out
 * only by reflection.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One leave approval request as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class LeaveApprovalRequest {

    /**
     * No value is checked here. A field that is never set stays null, and Gson's default settings
     * leave null fields out of the JSON it writes.
     */
    @SerializedName("leaveStatus")
    private String leaveStatus;

    @SerializedName("reason")
    private String reason;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("userCode")
    private String userCode;

    /**
     * loginCode, userCode and mappedCode are separate fields with nothing linking them, so each
     * must be set on its own.
     */
    @SerializedName("loginCode")
    private String loginCode;

    @SerializedName("mappedCode")
    private String mappedCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("leaveRefNo")
    private String leaveRefNo;

    @SerializedName("leaveType")
    private String leaveType;

    /**
     * The dates are kept as text, so no format is checked or converted, and the exact string a
     * caller sets is what Gson writes.
     */
    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("requestDate")
    private String requestDate;

    /**
     * noOfDays is text as well, so a count of 3 must be passed as "3", and nothing checks it
     * against fromDate and toDate.
     */
    @SerializedName("noOfDays")
    private String noOfDays;

    /**
     * Creates an empty LeaveApprovalRequest.
     */
    public LeaveApprovalRequest() {
    }

    /**
     * Sets leaveStatus.
     */
    public void setLeaveStatus(String leaveStatus) {
        // Each setter overwrites its field with the value as given, so passing null clears it.
        this.leaveStatus = leaveStatus;
    }

    /**
     * Sets reason.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets userCode.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Sets loginCode.
     */
    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    /**
     * Sets mappedCode.
     */
    public void setMappedCode(String mappedCode) {
        this.mappedCode = mappedCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets leaveRefNo.
     */
    public void setLeaveRefNo(String leaveRefNo) {
        this.leaveRefNo = leaveRefNo;
    }

    /**
     * Sets leaveType.
     */
    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    /**
     * Sets fromDate.
     */
    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Sets toDate.
     */
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Sets requestDate.
     */
    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * Sets noOfDays.
     */
    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }
}
