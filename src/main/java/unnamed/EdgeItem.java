package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One day of a salesman's attendance detail: the date, check-in and check-out times, a
 * "key|value" description and the space-separated colours the row is drawn with.
 */
public class EdgeItem {

    @SerializedName("date")
    private String date;

    @SerializedName("timeIn")
    private String timeIn;

    @SerializedName("timeOut")
    private String timeOut;

    @SerializedName("description")
    private String description;

    @SerializedName("colour")
    private String colour;

    /**
     * Returns date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Returns timeIn.
     */
    public String getTimeIn() {
        return timeIn;
    }

    /**
     * Returns timeOut.
     */
    public String getTimeOut() {
        return timeOut;
    }

    /**
     * Returns description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns colour.
     */
    public String getColour() {
        return colour;
    }
}
