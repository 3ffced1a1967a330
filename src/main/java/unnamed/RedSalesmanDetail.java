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
     * Returns valueTarget.
     */
    public double getValueTarget() {
        return valueTarget;
    }

    /**
     * Returns achValue.
     */
    public double getAchValue() {
        return achValue;
    }

    /**
     * Returns ecoTarget.
     */
    public int getEcoTarget() {
        return ecoTarget;
    }

    /**
     * Returns achEco.
     */
    public String getAchEco() {
        return achEco;
    }

    /**
     * Returns billCutTarget.
     */
    public int getBillCutTarget() {
        return billCutTarget;
    }

    /**
     * Returns achBillCut.
     */
    public double getAchBillCut() {
        return achBillCut;
    }

    /**
     * Returns jtdUnBilledOutlet.
     */
    public int getJtdUnBilledOutlet() {
        return jtdUnBilledOutlet;
    }

    /**
     * Returns unBilledOutlet.
     */
    public String getUnBilledOutlet() {
        return unBilledOutlet;
    }

    /**
     * Returns tlsdTarget.
     */
    public int getTlsdTarget() {
        return tlsdTarget;
    }

    /**
     * Returns achTLSD.
     */
    public double getAchTLSD() {
        return achTLSD;
    }

    /**
     * Returns uniqueBilledOutlet.
     */
    public int getUniqueBilledOutlet() {
        return uniqueBilledOutlet;
    }

    /**
     * Returns jtdBilledOutlet.
     */
    public int getJtdBilledOutlet() {
        return jtdBilledOutlet;
    }

    /**
     * Returns timeSpent.
     */
    public String getTimeSpent() {
        return timeSpent;
    }
}
