package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One attendance approval as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class AttendanceApproval {

    @SerializedName("appliedDate")
    private String appliedDate;

    @SerializedName("name")
    private String name;

    @SerializedName("detail")
    private String detail;

    @SerializedName("altName")
    private String altName;

    @SerializedName("altDetail")
    private String altDetail;

    /**
     * Creates an empty AttendanceApproval.
     */
    public AttendanceApproval() {
    }

    /**
     * Returns appliedDate.
     */
    public String getAppliedDate() {
        return appliedDate;
    }

    /**
     * Returns name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns detail.
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Returns altName.
     */
    public String getAltName() {
        return altName;
    }

    /**
     * Returns altDetail.
     */
    public String getAltDetail() {
        return altDetail;
    }
}
