package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pjp plan as the screens and tables use it; each field is sent and read under its own name.
 */
public class PjpPlan {

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("stationCode")
    private String stationCode;

    /**
     * Creates an empty PjpPlan.
     */
    public PjpPlan() {
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Returns stationCode.
     */
    public String getStationCode() {
        return stationCode;
    }
}
