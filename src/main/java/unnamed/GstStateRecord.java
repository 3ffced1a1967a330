package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * GstStateRecord record read from and written to the server and the local tables.
 */
public class GstStateRecord {

    @SerializedName("gstStateCode")
    private String gstStateCode;

    @SerializedName("gstStateName")
    private String gstStateName;

    /**
     * Creates an empty GstStateRecord.
     */
    public GstStateRecord() {
    }

    /**
     * Returns gstStateCode.
     */
    public String getGstStateCode() {
        return gstStateCode;
    }

    /**
     * Sets gstStateCode.
     */
    public void setGstStateCode(String gstStateCode) {
        this.gstStateCode = gstStateCode;
    }

    /**
     * Returns gstStateName.
     */
    public String getGstStateName() {
        return gstStateName;
    }

    /**
     * Sets gstStateName.
     */
    public void setGstStateName(String gstStateName) {
        this.gstStateName = gstStateName;
    }
}
