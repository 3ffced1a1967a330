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
     * Returns shLastLevelCode.
     */
    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    /**
     * Returns salesForceName.
     */
    public String getSalesForceName() {
        return salesForceName;
    }

    /**
     * Returns ssmType.
     */
    public String getSsmType() {
        return ssmType;
    }

    /**
     * Returns lobCode.
     */
    public String getLobCode() {
        return lobCode;
    }

    /**
     * Returns credential.
     */
    public String getCredential() {
        return credential;
    }

    /**
     * Returns modDt.
     */
    public String getModDt() {
        return modDt;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns orderValue.
     */
    public String getOrderValue() {
        return orderValue;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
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
