package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One expense record as the screens and tables use it; each field is sent and read under its own
 * name, and read too under the name the server's company user expense list gives it.
 */
public class ExpenseRecord {

    @SerializedName(value = "amount", alternate = "paidAmount")
    private double amount;

    @SerializedName(value = "reasonName", alternate = "expenseName")
    private String reasonName;

    @SerializedName(value = "reasonCode", alternate = "expenseCode")
    private String reasonCode;

    @SerializedName("isPlanned")
    private String isPlanned;

    @SerializedName("stationCode")
    private String stationCode;

    @SerializedName(value = "calExpAmount", alternate = "calculatedAmt")
    private double calExpAmount;

    @SerializedName(value = "dateStr", alternate = "expenseDate")
    private String dateStr;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("refNo")
    private String refNo;

    @SerializedName(value = "image", alternate = "imagePath")
    private String image;

    @SerializedName("reportDate")
    private String reportDate;

    /**
     * Creates an empty ExpenseRecord.
     */
    public ExpenseRecord() {
    }

    /**
     * Returns amount.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Sets amount.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Returns reasonName.
     */
    public String getReasonName() {
        return reasonName;
    }

    /**
     * Sets reasonName.
     */
    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /**
     * Returns reasonCode.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets reasonCode.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Returns isPlanned.
     */
    public String getIsPlanned() {
        return isPlanned;
    }

    /**
     * Sets isPlanned.
     */
    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    /**
     * Returns stationCode.
     */
    public String getStationCode() {
        return stationCode;
    }

    /**
     * Sets stationCode.
     */
    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    /**
     * Returns calExpAmount.
     */
    public double getCalExpAmount() {
        return calExpAmount;
    }

    /**
     * Sets calExpAmount.
     */
    public void setCalExpAmount(double calExpAmount) {
        this.calExpAmount = calExpAmount;
    }

    /**
     * Returns dateStr.
     */
    public String getDateStr() {
        return dateStr;
    }

    /**
     * Sets dateStr.
     */
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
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
        this.cmpCode = cmpCode;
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
     * Returns refNo.
     */
    public String getRefNo() {
        return refNo;
    }

    /**
     * Sets refNo.
     */
    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    /**
     * Returns image.
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets image.
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns reportDate.
     */
    public String getReportDate() {
        return reportDate;
    }

    /**
     * Sets reportDate.
     */
    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }
}
