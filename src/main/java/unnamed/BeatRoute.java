package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One beat route as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class BeatRoute {

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("routeCode")
    private String routeCode = "";

    @SerializedName("todaysBeat")
    private boolean todaysBeat;

    @SerializedName("checkEnable")
    private boolean checkEnable;

    @SerializedName("billedOutlets")
    private int billedOutlets;

    @SerializedName("totalOutlets")
    private int totalOutlets;

    @SerializedName("l3mAvg")
    private int l3mAvg;

    @SerializedName("mtdTotal")
    private int mtdTotal;

    private float achPercentMtd;

    /**
     * Creates an empty BeatRoute.
     */
    public BeatRoute() {
    }

    /**
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns todaysBeat.
     */
    public boolean isTodaysBeat() {
        return todaysBeat;
    }

    /**
     * Sets todaysBeat.
     */
    public void setTodaysBeat(boolean todaysBeat) {
        this.todaysBeat = todaysBeat;
    }

    /**
     * Sets checkEnable.
     */
    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    /**
     * Sets billedOutlets.
     */
    public void setBilledOutlets(int billedOutlets) {
        this.billedOutlets = billedOutlets;
    }

    /**
     * Sets totalOutlets.
     */
    public void setTotalOutlets(int totalOutlets) {
        this.totalOutlets = totalOutlets;
    }

    /**
     * Sets l3mAvg.
     */
    public void setL3mAvg(int l3mAvg) {
        this.l3mAvg = l3mAvg;
    }

    /**
     * Sets mtdTotal.
     */
    public void setMtdTotal(int mtdTotal) {
        this.mtdTotal = mtdTotal;
    }

    /**
     * Returns the month-to-date sales as a percentage of the L3M average.
     */
    public float getAchPercentMtd() {
        return achPercentMtd;
    }

    /**
     * Sets achPercentMtd.
     */
    public void setAchPercentMtd(float achPercentMtd) {
        this.achPercentMtd = achPercentMtd;
    }

    /**
     * Returns whether the route is checked.
     */
    public boolean isCheckEnable() {
        return checkEnable;
    }

    /**
     * Returns billedOutlets.
     */
    public int getBilledOutlets() {
        return billedOutlets;
    }

    /**
     * Returns totalOutlets.
     */
    public int getTotalOutlets() {
        return totalOutlets;
    }

    /**
     * Returns l3mAvg.
     */
    public int getL3mAvg() {
        return l3mAvg;
    }

    /**
     * Returns mtdTotal.
     */
    public int getMtdTotal() {
        return mtdTotal;
    }
}
