package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One kpi payout as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class KpiPayout {

    @SerializedName("incentiveToBeEarned")
    private int incentiveToBeEarned;

    @SerializedName("incentiveEarned")
    private int incentiveEarned;

    @SerializedName("gameName")
    private String gameName;

    @SerializedName("kpiName")
    private String kpiName;

    @SerializedName("achieved")
    private double achieved;

    @SerializedName("target")
    private double target;

    /**
     * Creates an empty KpiPayout.
     */
    public KpiPayout() {
    }

    /**
     * Sets incentiveToBeEarned.
     */
    public void setIncentiveToBeEarned(int incentiveToBeEarned) {
        this.incentiveToBeEarned = incentiveToBeEarned;
    }

    /**
     * Sets incentiveEarned.
     */
    public void setIncentiveEarned(int incentiveEarned) {
        this.incentiveEarned = incentiveEarned;
    }

    /**
     * Returns gameName.
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * Sets gameName.
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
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
     * Returns achieved.
     */
    public double getAchieved() {
        return achieved;
    }

    /**
     * Returns target.
     */
    public double getTarget() {
        return target;
    }
}
