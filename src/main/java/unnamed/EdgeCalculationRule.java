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
     * Returns processName.
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * Sets processName.
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Returns processEnable.
     */
    public String getProcessEnable() {
        return processEnable;
    }

    /**
     * Sets processEnable.
     */
    public void setProcessEnable(String processEnable) {
        this.processEnable = processEnable;
    }

    /**
     * Returns processType.
     */
    public int getProcessType() {
        return processType;
    }

    /**
     * Sets processType.
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }
}
