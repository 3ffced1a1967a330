/*
 * Plain data holder for one action record, mapped to and from JSON by Gson through the
 * SerializedName keys. Every field has a public getter and setter with no checks. Gson can use the
 * empty constructor to create an instance before it fills the fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One action master record as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class ActionMasterRecord {

    /**
     * SerializedName fixes the JSON key, so renaming the Java field leaves the key unchanged;
     * editing the annotation string changes the key that is written and read.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    /**
     * This is an int, so a record read without this key holds 0, not null.
     */
    @SerializedName("syncNo")
    private int syncNo;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    /**
     * Time-like values are plain longs; missing keys leave them at 0, and no unit or time zone is
     * fixed here.
     */
    @SerializedName("coverageDt")
    private long coverageDt;

    @SerializedName("eventCode")
    private String eventCode;

    @SerializedName("actionCode")
    private String actionCode;

    @SerializedName("actionTime")
    private long actionTime;

    /**
     * Strings, including these remarks, stay null until they are set or read from JSON that
     * contains the key.
     */
    @SerializedName("actionRemarks")
    private String actionRemarks;

    @SerializedName("modDt")
    private long modDt;

    /**
     * Kept as a String, so any text is accepted; no set of allowed values is enforced in this
     * class.
     */
    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * Creates an empty ActionMasterRecord.
     */
    public ActionMasterRecord() {
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        // Stores the argument as given, null included; the same holds for every setter below.
        this.cmpCode = cmpCode;
    }

    /**
     * Returns syncNo.
     */
    public int getSyncNo() {
        return syncNo;
    }

    /**
     * Sets syncNo.
     */
    public void setSyncNo(int syncNo) {
        this.syncNo = syncNo;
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
     * Returns distrSalesmanCode.
     */
    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    /**
     * Sets distrSalesmanCode.
     */
    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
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
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns coverageDt.
     */
    public long getCoverageDt() {
        // Returns 0 for a record whose coverage value was never set.
        return coverageDt;
    }

    /**
     * Sets coverageDt.
     */
    public void setCoverageDt(long coverageDt) {
        this.coverageDt = coverageDt;
    }

    /**
     * Returns eventCode.
     */
    public String getEventCode() {
        return eventCode;
    }

    /**
     * Sets eventCode.
     */
    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Returns actionCode.
     */
    public String getActionCode() {
        return actionCode;
    }

    /**
     * Sets actionCode.
     */
    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    /**
     * Returns actionTime.
     */
    public long getActionTime() {
        return actionTime;
    }

    /**
     * Sets actionTime.
     */
    public void setActionTime(long actionTime) {
        // No ordering against coverageDt or modDt is checked.
        this.actionTime = actionTime;
    }

    /**
     * Returns actionRemarks.
     */
    public String getActionRemarks() {
        return actionRemarks;
    }

    /**
     * Sets actionRemarks.
     */
    public void setActionRemarks(String actionRemarks) {
        this.actionRemarks = actionRemarks;
    }

    /**
     * Returns modDt.
     */
    public long getModDt() {
        return modDt;
    }

    /**
     * Sets modDt.
     */
    public void setModDt(long modDt) {
        this.modDt = modDt;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String uploadFlag) {
        // Overwrites the previous flag with no validation; a null argument is stored as null.
        this.uploadFlag = uploadFlag;
    }
}
