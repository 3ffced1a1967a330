package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One incentive slab of a KPI: the achievement range and the weightage it earns.
 */
public class KpiSlab {

    @SerializedName("kpiSlabRange")
    private String kpiSlabRange;

    @SerializedName("kpiSlabWeightage")
    private String kpiSlabWeightage;

    /**
     * Creates the slab for a range and its weightage.
     */
    public KpiSlab(String kpiSlabRange, String kpiSlabWeightage) {
        this.kpiSlabRange = kpiSlabRange;
        this.kpiSlabWeightage = kpiSlabWeightage;
    }

    /**
     * Returns kpiSlabRange.
     */
    public String getKpiSlabRange() {
        return kpiSlabRange;
    }

    /**
     * Returns kpiSlabWeightage.
     */
    public String getKpiSlabWeightage() {
        return kpiSlabWeightage;
    }
}
