package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One red salesman detail as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class RedSalesmanDetail {

    @SerializedName("invoiceDate")
    private String invoiceDate;

    @SerializedName("valueTarget")
    private double valueTarget;

    @SerializedName("achValue")
    private double achValue;

    @SerializedName("ecoTarget")
    private int ecoTarget;

    @SerializedName("achEco")
    private String achEco;

    @SerializedName("billCutTarget")
    private int billCutTarget;

    @SerializedName("achBillCut")
    private double achBillCut;

    @SerializedName("jtdUnBilledOutlet")
    private int jtdUnBilledOutlet;

    @SerializedName("unBilledOutlet")
    private String unBilledOutlet;

    @SerializedName("tlsdTarget")
    private int tlsdTarget;

    @SerializedName("achTLSD")
    private double achTLSD;

    @SerializedName("uniqueBilledOutlet")
    private int uniqueBilledOutlet;

    @SerializedName("jtdBilledOutlet")
    private int jtdBilledOutlet;

    @SerializedName("timeSpent")
    private String timeSpent;

    /**
     * Creates an empty RedSalesmanDetail.
     */
    public RedSalesmanDetail() {
    }

    /**
     * Returns invoiceDate.
     */
    public String getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Sets invoiceDate.
     */
    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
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
    public String getAchEco() {
        return achEco;
    }

    /**
     * Sets achEco.
     */
    public void setAchEco(String achEco) {
        this.achEco = achEco;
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
    public double getAchBillCut() {
        return achBillCut;
    }

    /**
     * Sets achBillCut.
     */
    public void setAchBillCut(double achBillCut) {
        this.achBillCut = achBillCut;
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
        this.jtdUnBilledOutlet = jtdUnBilledOutlet;
    }

    /**
     * Returns unBilledOutlet.
     */
    public String getUnBilledOutlet() {
        return unBilledOutlet;
    }

    /**
     * Sets unBilledOutlet.
     */
    public void setUnBilledOutlet(String unBilledOutlet) {
        this.unBilledOutlet = unBilledOutlet;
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
        this.tlsdTarget = tlsdTarget;
    }

    /**
     * Returns achTLSD.
     */
    public double getAchTLSD() {
        return achTLSD;
    }

    /**
     * Sets achTLSD.
     */
    public void setAchTLSD(double achTLSD) {
        this.achTLSD = achTLSD;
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
}
