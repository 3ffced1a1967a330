package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One attendance summary as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class AttendanceSummary {

    @SerializedName("presentDays")
    private String presentDays;

    @SerializedName("absentDays")
    private String absentDays;

    @SerializedName("leaveDays")
    private String leaveDays;

    @SerializedName("averageWorkingHours")
    private String averageWorkingHours;

    /**
     * Creates an empty AttendanceSummary.
     */
    public AttendanceSummary() {
    }

    /**
     * Returns presentDays.
     */
    public String getPresentDays() {
        return presentDays;
    }

    /**
     * Returns absentDays.
     */
    public String getAbsentDays() {
        return absentDays;
    }

    /**
     * Returns leaveDays.
     */
    public String getLeaveDays() {
        return leaveDays;
    }

    /**
     * Returns averageWorkingHours.
     */
    public String getAverageWorkingHours() {
        return averageWorkingHours;
    }
}
