package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One holiday item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class HolidayItem {

    @SerializedName("day")
    private int day;

    @SerializedName("description")
    private String description;

    @SerializedName("displayDate")
    private String displayDate;

    /**
     * Creates a holiday entry for a day of the month.
     */
    public HolidayItem(int day, String description, String displayDate) {
        this.day = day;
        this.description = description;
        this.displayDate = displayDate;
    }

    /**
     * Returns day.
     */
    public int getDay() {
        return day;
    }

    /**
     * Sets day.
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Returns description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns displayDate.
     */
    public String getDisplayDate() {
        return displayDate;
    }

    /**
     * Sets displayDate.
     */
    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }
}
