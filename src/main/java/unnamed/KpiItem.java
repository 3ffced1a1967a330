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
     * Sets payout.
     */
    public void setPayout(int payout) {
        this.payout = payout;
    }

    /**
     * Returns kpiname.
     */
    public String getKpiname() {
        return kpiname;
    }

    /**
     * Sets kpiname.
     */
    public void setKpiname(String kpiname) {
        this.kpiname = kpiname;
    }

    /**
     * Returns target.
     */
    public double getTarget() {
        return target;
    }

    /**
     * Sets target.
     */
    public void setTarget(double target) {
        this.target = target;
    }

    /**
     * Returns achievement.
     */
    public double getAchievement() {
        return achievement;
    }

    /**
     * Sets achievement.
     */
    public void setAchievement(double achievement) {
        this.achievement = achievement;
    }

    /**
     * Returns childAvailable.
     */
    public String getChildAvailable() {
        return childAvailable;
    }

    /**
     * Sets childAvailable.
     */
    public void setChildAvailable(String childAvailable) {
        this.childAvailable = childAvailable;
    }

    /**
     * Returns cmpcode.
     */
    public String getCmpcode() {
        return cmpcode;
    }

    /**
     * Sets cmpcode.
     */
    public void setCmpcode(String cmpcode) {
        this.cmpcode = cmpcode;
    }

    /**
     * Returns distrcode.
     */
    public String getDistrcode() {
        return distrcode;
    }

    /**
     * Sets distrcode.
     */
    public void setDistrcode(String distrcode) {
        this.distrcode = distrcode;
    }

    /**
     * Returns salesmancode.
     */
    public String getSalesmancode() {
        return salesmancode;
    }

    /**
     * Sets salesmancode.
     */
    public void setSalesmancode(String salesmancode) {
        this.salesmancode = salesmancode;
    }

    /**
     * Returns parent.
     */
    public String getParent() {
        return parent;
    }

    /**
     * Sets parent.
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * Returns seqNo.
     */
    public int getSeqNo() {
        return seqNo;
    }

    /**
     * Sets seqNo.
     */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * Returns designType.
     */
    public String getDesignType() {
        return designType;
    }

    /**
     * Sets designType.
     */
    public void setDesignType(String designType) {
        this.designType = designType;
    }

    /**
     * Returns chartType.
     */
    public String getChartType() {
        return chartType;
    }

    /**
     * Sets chartType.
     */
    public void setChartType(String chartType) {
        this.chartType = chartType;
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
    public int getNoOfStars() {
        return noOfStars;
    }

    /**
     * Sets noOfStars.
     */
    public void setNoOfStars(int noOfStars) {
        this.noOfStars = noOfStars;
    }
}
