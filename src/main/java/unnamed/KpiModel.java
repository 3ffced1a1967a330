package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * KpiModel record read from and written to the server and the local tables.
 */
public class KpiModel {

    @SerializedName("kpiName")
    private String kpiName;

    @SerializedName("noOfStars")
    private String noOfStars;

    /**
     * Creates an empty KpiModel.
     */
    public KpiModel() {
    }

    /**
     * Returns kpiName.
     */
    public String getKpiName() {
        return kpiName;
    }

    /**
     * Sets kpiName.
     */
    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }

    /**
     * Returns noOfStars.
     */
    public String getNoOfStars() {
        return noOfStars;
    }

    /**
     * Sets noOfStars.
     */
    public void setNoOfStars(String noOfStars) {
        this.noOfStars = noOfStars;
    }
}
