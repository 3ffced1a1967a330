package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One reason entry as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ReasonEntry {

    @SerializedName("reasonCode")
    private String reasonCode;

    @SerializedName("reasonName")
    private String reasonName;

    /**
     * Creates an empty ReasonEntry.
     */
    public ReasonEntry() {
    }

    /**
     * Returns reasonCode.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets reasonCode.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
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
}
