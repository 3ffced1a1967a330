package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One isr pjp record as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class IsrPjpRecord {

    @SerializedName("id")
    public int id;

    @SerializedName("cmpCode")
    public String cmpCode;

    @SerializedName("isrCode")
    public String isrCode;

    @SerializedName("isrName")
    public String isrName;

    @SerializedName("coverageDt")
    public String coverageDt;

    @SerializedName("reasonCode")
    public String reasonCode;

    @SerializedName("reasonName")
    public String reasonName;

    @SerializedName("workingStatus")
    public String workingStatus;

    /**
     * Creates an empty IsrPjpRecord.
     */
    public IsrPjpRecord() {
    }
}
