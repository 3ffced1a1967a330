package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ReasonEntry record read from and written to the server and the local tables.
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
