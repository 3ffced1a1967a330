package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * How a KPI's weightage is split: its label and the weightage achieved so far.
 */
public class KpiWeightageSplit {

    @SerializedName("kpisLabels")
    private String kpisLabels;

    @SerializedName("kpisAchieved")
    private Integer kpisAchieved;

    /**
     * Returns kpisLabels.
     */
    public String getKpisLabels() {
        return kpisLabels;
    }

    /**
     * Returns kpisAchieved.
     */
    public Integer getKpisAchieved() {
        return kpisAchieved;
    }
}
