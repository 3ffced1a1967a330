package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One edge calculation rule as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class EdgeCalculationRule {

    @SerializedName("processName")
    private String processName;

    @SerializedName("processEnable")
    private String processEnable;

    @SerializedName("processType")
    private int processType;

    /**
     * Creates an empty EdgeCalculationRule.
     */
    public EdgeCalculationRule() {
    }

    /**
     * Sets processName.
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Sets processEnable.
     */
    public void setProcessEnable(String processEnable) {
        this.processEnable = processEnable;
    }

    /**
     * Sets processType.
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }
}
