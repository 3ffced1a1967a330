package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the online attendance strip, as the server lists the last days: the day, what was
 * marked for it ("Present", a leave, "Requested" …) and whether attendance may still be asked
 * for it (flag "N" when not).
 */
public class CalendarEntry {

    @SerializedName("calendarDate")
    private String calendarDate;

    @SerializedName("flag")
    private String flag;

    @SerializedName("description")
    private String description;

    /**
     * Returns the day, as milliseconds since the epoch written out as text.
     */
    public String getCalendarDate() {
        return calendarDate;
    }

    /**
     * Returns "N" when attendance can no longer be asked for this day.
     */
    public String getFlag() {
        return flag;
    }

    /**
     * Sets whether attendance can still be asked for this day.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns what was marked for the day.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets what was marked for the day.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
