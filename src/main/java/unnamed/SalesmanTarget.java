package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One salesman target as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SalesmanTarget {

    @SerializedName("monthValue")
    private double monthValue;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("monthVolume")
    private Double monthVolume;

    @SerializedName("yearValue")
    private double yearValue;

    @SerializedName("yearVolume")
    private Double yearVolume;

    @SerializedName("workingDays")
    private int workingDays;

    /**
     * Creates an empty SalesmanTarget.
     */
    public SalesmanTarget() {
    }

    /**
     * Returns monthValue.
     */
    public double getMonthValue() {
        return monthValue;
    }

    /**
     * Sets monthValue.
     */
    public void setMonthValue(double monthValue) {
        this.monthValue = monthValue;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns monthVolume.
     */
    public Double getMonthVolume() {
        return monthVolume;
    }

    /**
     * Sets monthVolume.
     */
    public void setMonthVolume(Double monthVolume) {
        this.monthVolume = monthVolume;
    }

    /**
     * Returns yearValue.
     */
    public double getYearValue() {
        return yearValue;
    }

    /**
     * Sets yearValue.
     */
    public void setYearValue(double yearValue) {
        this.yearValue = yearValue;
    }

    /**
     * Returns yearVolume.
     */
    public Double getYearVolume() {
        return yearVolume;
    }

    /**
     * Sets yearVolume.
     */
    public void setYearVolume(Double yearVolume) {
        this.yearVolume = yearVolume;
    }

    /**
     * Returns workingDays.
     */
    public int getWorkingDays() {
        return workingDays;
    }

    /**
     * Sets workingDays.
     */
    public void setWorkingDays(int workingDays) {
        this.workingDays = workingDays;
    }

    /**
     * Sets monthVolume from a int value.
     */
    public void setMonthVolume(int value) {
        setMonthVolume(Double.valueOf(value));
    }

    /**
     * Sets yearVolume from a int value.
     */
    public void setYearVolume(int value) {
        setYearVolume(Double.valueOf(value));
    }
}
