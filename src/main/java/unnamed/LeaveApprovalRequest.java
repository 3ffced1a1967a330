package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One leave approval request as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class LeaveApprovalRequest {

    @SerializedName("leaveStatus")
    private String leaveStatus;

    @SerializedName("reason")
    private String reason;

    /**
     * Creates an empty LeaveApprovalRequest.
     */
    public LeaveApprovalRequest() {
    }

    /**
     * Sets leaveStatus.
     */
    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    /**
     * Sets reason.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
