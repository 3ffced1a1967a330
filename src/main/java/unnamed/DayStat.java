package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One day stat as the screens and tables use it; each field is sent and read under its own name.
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
