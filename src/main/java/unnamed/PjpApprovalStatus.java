package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pjp approval status as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class PjpApprovalStatus extends PendingItem {

    @SerializedName("holiday")
    private String holiday;

    /**
     * Returns holiday.
     */
    public String getHoliday() {
        return holiday;
    }

    /**
     * Sets holiday.
     */
    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }
}
