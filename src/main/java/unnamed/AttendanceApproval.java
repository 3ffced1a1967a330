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
     * Sets appliedDate.
     */
    public void setAppliedDate(String appliedDate) {
        this.appliedDate = appliedDate;
    }

    /**
     * Returns name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns detail.
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Sets detail.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns altName.
     */
    public String getAltName() {
        return altName;
    }

    /**
     * Sets altName.
     */
    public void setAltName(String altName) {
        this.altName = altName;
    }

    /**
     * Returns altDetail.
     */
    public String getAltDetail() {
        return altDetail;
    }

    /**
     * Sets altDetail.
     */
    public void setAltDetail(String altDetail) {
        this.altDetail = altDetail;
    }
}
