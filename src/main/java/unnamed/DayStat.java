package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * DayStat record read from and written to the server and the local tables.
 */
public class DayStat {

    @SerializedName("date")
    private String date;

    @SerializedName("target")
    private String target;

    @SerializedName("ach")
    private String ach;

    /**
     * Creates an empty DayStat.
     */
    public DayStat() {
    }

    /**
     * Returns date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns target.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets target.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns ach.
     */
    public String getAch() {
        return ach;
    }

    /**
     * Sets ach.
     */
    public void setAch(String ach) {
        this.ach = ach;
    }
}
