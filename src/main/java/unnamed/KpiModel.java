package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One kpi model as the screens and tables use it; each field is sent and read under its own name.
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
     * Returns noOfStars.
     */
    public String getNoOfStars() {
        return noOfStars;
    }

    /**
     * Sets kpiName.
     */
    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }

    /**
     * Sets noOfStars from a star count.
     */
    public void setNoOfStars(int noOfStars) {
        this.noOfStars = String.valueOf(noOfStars);
    }
}
