package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One kp is as the screens and tables use it; each field is sent and read under its own name.
 */
public class KpIs {

    @SerializedName("kpiWeightageSplit")
    private KpiWeightageSplit kpiWeightageSplit;

    @SerializedName("totalIncentive")
    private Integer totalIncentive;

    /**
     * Creates an empty KpIs.
     */
    public KpIs() {
    }

    /**
     * Returns kpiWeightageSplit.
     */
    public KpiWeightageSplit getKpiWeightageSplit() {
        return kpiWeightageSplit;
    }

    /**
     * Returns totalIncentive.
     */
    public Integer getTotalIncentive() {
        return totalIncentive;
    }
}
