package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One salesman info as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SalesmanInfo {

    @SerializedName("shLastLevelName")
    private String shLastLevelName;

    @SerializedName("shLastLevelCode")
    private String shLastLevelCode;

    @SerializedName("salesForceName")
    private String salesForceName;

    @SerializedName("ssmType")
    private String ssmType;

    @SerializedName("lobCode")
    private String lobCode;

    @SerializedName("credential")
    private String credential;

    @SerializedName("modDt")
    private String modDt;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("orderValue")
    private String orderValue;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("configUserCode")
    private String configUserCode;

    /**
     * Creates an empty SalesmanInfo.
     */
    public SalesmanInfo() {
    }

    /**
     * Returns shLastLevelName.
     */
    public String getShLastLevelName() {
        return shLastLevelName;
    }

    /**
     * Sets shLastLevelName.
     */
    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    /**
     * Returns shLastLevelCode.
     */
    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    /**
     * Sets shLastLevelCode.
     */
    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    /**
     * Returns salesForceName.
     */
    public String getSalesForceName() {
        return salesForceName;
    }

    /**
     * Sets salesForceName.
     */
    public void setSalesForceName(String salesForceName) {
        this.salesForceName = salesForceName;
    }

    /**
     * Returns ssmType.
     */
    public String getSsmType() {
        return ssmType;
    }

    /**
     * Sets ssmType.
     */
    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }

    /**
     * Returns lobCode.
     */
    public String getLobCode() {
        return lobCode;
    }

    /**
     * Sets lobCode.
     */
    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    /**
     * Returns credential.
     */
    public String getCredential() {
        return credential;
    }

    /**
     * Sets credential.
     */
    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * Returns modDt.
     */
    public String getModDt() {
        return modDt;
    }

    /**
     * Sets modDt.
     */
    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns orderValue.
     */
    public String getOrderValue() {
        return orderValue;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns configUserCode.
     */
    public String getConfigUserCode() {
        return configUserCode;
    }

    /**
     * Sets configUserCode.
     */
    public void setConfigUserCode(String configUserCode) {
        this.configUserCode = configUserCode;
    }
}
