/*
 * Holds one salesman's stored figures for a distributor, read and written by Gson under the exact
 * JSON keys in the annotations. Targets and achievements come in pairs, such as tlsdTarget with
 * achTLSD or valueTarget with achValue, alongside outlet counts, a time-spent text and a status
 * text. SalesmanOthersFragment loads these rows by distributor code and keeps those whose
 * distrSalesmanCode matches its salesman. Each getter and setter only reads or assigns its field,
 * with no checks or conversions.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One salesman stats as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SalesmanStats {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * SalesmanOthersFragment matches this with equalsIgnoreCase, so "s01" and "S01" pair up; a row
     * whose code is null is dropped unless the fragment's own salesman code is null, in which case
     * every row of the distributor is kept.
     */
    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    /**
     * Boxed, so it stays null when the key is missing, while the int and double fields below read
     * 0 in that case.
     */
    @SerializedName("invoiceDate")
    private Long invoiceDate;

    @SerializedName("tlsdTarget")
    private int tlsdTarget;

    /**
     * The key is "achTLSD" with capitals; JSON keys match case-sensitively, so a payload using
     * "achTlsd" leaves this at 0.
     */
    @SerializedName("achTLSD")
    private int achTLSD;

    @SerializedName("billCutTarget")
    private int billCutTarget;

    @SerializedName("achBillCut")
    private int achBillCut;

    /**
     * Value figures are doubles, unlike the whole-number counts around them, so amounts such as
     * 1250.75 keep their decimals.
     */
    @SerializedName("valueTarget")
    private double valueTarget;

    @SerializedName("achValue")
    private double achValue;

    @SerializedName("ecoTarget")
    private int ecoTarget;

    @SerializedName("achEco")
    private int achEco;

    /**
     * The key is "unBilledOutlet"; the billed counterpart below is "uniqueBilledOutlet", and the
     * jtd pair further down are separate fields with their own keys.
     */
    @SerializedName("unBilledOutlet")
    private int unBilledOutlet;

    @SerializedName("uniqueBilledOutlet")
    private int uniqueBilledOutlet;

    /**
     * Kept as the text received, so nothing here parses or adds up times.
     */
    @SerializedName("timeSpent")
    private String timeSpent;

    @SerializedName("dsrStatus")
    private String dsrStatus;

    @SerializedName("jtdBilledOutlet")
    private int jtdBilledOutlet;

    @SerializedName("jtdUnBilledOutlet")
    private int jtdUnBilledOutlet;

    /**
     * Creates an empty SalesmanStats.
     */
    public SalesmanStats() {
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
     * Returns invoiceDate.
     */
    public Long getInvoiceDate() {
        // Can return null, so a caller that unboxes it into a long needs a null check first.
        return invoiceDate;
    }

    /**
     * Sets invoiceDate.
     */
    public void setInvoiceDate(Long invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Returns tlsdTarget.
     */
    public int getTlsdTarget() {
        return tlsdTarget;
    }

    /**
     * Sets tlsdTarget.
     */
    public void setTlsdTarget(int tlsdTarget) {
        // Setting a target leaves its paired achievement untouched; each figure of a pair is set
        // on its own.
        this.tlsdTarget = tlsdTarget;
    }

    /**
     * Returns achTLSD.
     */
    public int getAchTLSD() {
        return achTLSD;
    }

    /**
     * Sets achTLSD.
     */
    public void setAchTLSD(int achTLSD) {
        this.achTLSD = achTLSD;
    }

    /**
     * Returns billCutTarget.
     */
    public int getBillCutTarget() {
        return billCutTarget;
    }

    /**
     * Sets billCutTarget.
     */
    public void setBillCutTarget(int billCutTarget) {
        this.billCutTarget = billCutTarget;
    }

    /**
     * Returns achBillCut.
     */
    public int getAchBillCut() {
        return achBillCut;
    }

    /**
     * Sets achBillCut.
     */
    public void setAchBillCut(int achBillCut) {
        this.achBillCut = achBillCut;
    }

    /**
     * Returns valueTarget.
     */
    public double getValueTarget() {
        return valueTarget;
    }

    /**
     * Sets valueTarget.
     */
    public void setValueTarget(double valueTarget) {
        this.valueTarget = valueTarget;
    }

    /**
     * Returns achValue.
     */
    public double getAchValue() {
        return achValue;
    }

    /**
     * Sets achValue.
     */
    public void setAchValue(double achValue) {
        this.achValue = achValue;
    }

    /**
     * Returns ecoTarget.
     */
    public int getEcoTarget() {
        return ecoTarget;
    }

    /**
     * Sets ecoTarget.
     */
    public void setEcoTarget(int ecoTarget) {
        this.ecoTarget = ecoTarget;
    }

    /**
     * Returns achEco.
     */
    public int getAchEco() {
        return achEco;
    }

    /**
     * Sets achEco.
     */
    public void setAchEco(int achEco) {
        this.achEco = achEco;
    }

    /**
     * Returns unBilledOutlet.
     */
    public int getUnBilledOutlet() {
        return unBilledOutlet;
    }

    /**
     * Sets unBilledOutlet.
     */
    public void setUnBilledOutlet(int unBilledOutlet) {
        this.unBilledOutlet = unBilledOutlet;
    }

    /**
     * Returns uniqueBilledOutlet.
     */
    public int getUniqueBilledOutlet() {
        return uniqueBilledOutlet;
    }

    /**
     * Sets uniqueBilledOutlet.
     */
    public void setUniqueBilledOutlet(int uniqueBilledOutlet) {
        this.uniqueBilledOutlet = uniqueBilledOutlet;
    }

    /**
     * Returns timeSpent.
     */
    public String getTimeSpent() {
        return timeSpent;
    }

    /**
     * Sets timeSpent.
     */
    public void setTimeSpent(String timeSpent) {
        this.timeSpent = timeSpent;
    }

    /**
     * Returns dsrStatus.
     */
    public String getDsrStatus() {
        return dsrStatus;
    }

    /**
     * Sets dsrStatus.
     */
    public void setDsrStatus(String dsrStatus) {
        this.dsrStatus = dsrStatus;
    }

    /**
     * Returns jtdBilledOutlet.
     */
    public int getJtdBilledOutlet() {
        return jtdBilledOutlet;
    }

    /**
     * Sets jtdBilledOutlet.
     */
    public void setJtdBilledOutlet(int jtdBilledOutlet) {
        this.jtdBilledOutlet = jtdBilledOutlet;
    }

    /**
     * Returns jtdUnBilledOutlet.
     */
    public int getJtdUnBilledOutlet() {
        return jtdUnBilledOutlet;
    }

    /**
     * Sets jtdUnBilledOutlet.
     */
    public void setJtdUnBilledOutlet(int jtdUnBilledOutlet) {
        // Like every setter in this class it only assigns, so a negative count is stored
        // unchanged.
        this.jtdUnBilledOutlet = jtdUnBilledOutlet;
    }
}
