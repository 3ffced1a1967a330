package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One kpi item as the screens and tables use it; each field is sent and read under its own name.
 */
public class KpiItem {

    @SerializedName("payout")
    private int payout;

    @SerializedName("kpiname")
    private String kpiname;

    @SerializedName("target")
    private double target;

    @SerializedName("achievement")
    private double achievement;

    @SerializedName("childAvailable")
    private String childAvailable;

    @SerializedName("cmpcode")
    private String cmpcode;

    @SerializedName("distrcode")
    private String distrcode;

    @SerializedName("salesmancode")
    private String salesmancode;

    @SerializedName("parent")
    private String parent;

    @SerializedName("seqNo")
    private int seqNo;

    @SerializedName("designType")
    private String designType;

    @SerializedName("chartType")
    private String chartType;

    @SerializedName("kpiName")
    private String kpiName;

    @SerializedName("noOfStars")
    private int noOfStars;

    /**
     * Creates an empty KpiItem.
     */
    public KpiItem() {
    }

    /**
     * Returns payout.
     */
    public int getPayout() {
        return payout;
    }

    /**
     * Returns kpiname.
     */
    public String getKpiname() {
        return kpiname;
    }

    /**
     * Returns target.
     */
    public double getTarget() {
        return target;
    }

    /**
     * Returns achievement.
     */
    public double getAchievement() {
        return achievement;
    }

    /**
     * Returns childAvailable.
     */
    public String getChildAvailable() {
        return childAvailable;
    }

    /**
     * Returns cmpcode.
     */
    public String getCmpcode() {
        return cmpcode;
    }

    /**
     * Returns distrcode.
     */
    public String getDistrcode() {
        return distrcode;
    }

    /**
     * Returns salesmancode.
     */
    public String getSalesmancode() {
        return salesmancode;
    }

    /**
     * Returns parent.
     */
    public String getParent() {
        return parent;
    }

    /**
     * Returns seqNo.
     */
    public int getSeqNo() {
        return seqNo;
    }

    /**
     * Returns designType.
     */
    public String getDesignType() {
        return designType;
    }

    /**
     * Returns chartType.
     */
    public String getChartType() {
        return chartType;
    }

    /**
     * Sets kpiName.
     */
    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }

    /**
     * Sets noOfStars.
     */
    public void setNoOfStars(int noOfStars) {
        this.noOfStars = noOfStars;
    }
}
