package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One gst state record as the screens and tables use it; each field is sent and read under its
 * own name.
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
