/*
 * Carries one scheme row in several roles: a scheme set on a product or hierarchy level, a slab
 * with its range and step, a slab product naming a free product, an applied result for one order
 * line, or a simple discount entry. SchemeCalculator reads and writes most of the slab and payout
 * fields, and the adapters show code, description, period, slab, payout and utilised amount. Gson
 * maps each annotated field to the JSON name given. The class is Serializable so that order lines
 * holding it can be saved.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scheme, slab or discount that applies to a product or retailer; kept inside the order lines
 * that are saved with the screen state.
 */
public class SchemeModel implements Serializable {

    /**
     * A fixed version id keeps saved instances readable by this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * SchemeCalculator reads this ignoring case: F or Free means a free quantity, A or Amount a
     * flat amount, and anything else, null included, a percentage.
     */
    @SerializedName("payoutType")
    private String payoutType;

    /**
     * On a slab this is the free quantity, amount or percentage paid per step. It is copied onto
     * each applied result.
     */
    @SerializedName("payoutValue")
    private double payoutValue;

    /**
     * On a scheme this is the product or hierarchy level code the scheme applies to; on an applied
     * result it is the order line's product.
     */
    @SerializedName("productCode")
    private String productCode;

    /**
     * Groups the rows of a combi scheme and selects its slabs and slab products.
     */
    @SerializedName("schemeCode")
    private String schemeCode;

    /**
     * Stored as a float, so the double setter narrows the value.
     */
    @SerializedName("schemeUtilizeAmt")
    private float schemeUtilizeAmt;

    @SerializedName("isFreeApplied")
    private String isFreeApplied;

    @SerializedName("noOfInvoice")
    private int noOfInvoice;

    @SerializedName("isSchemeUtilize")
    private String isSchemeUtilize;

    @SerializedName("schemeDescription")
    private String schemeDescription;

    /**
     * On slab product rows this holds the free product's short name, which payout copies into
     * freeProdName.
     */
    @SerializedName("prodName")
    private String prodName;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * The class has no setter for this, so only deserialization fills it.
     */
    @SerializedName("distrName")
    private String distrName;

    @SerializedName("schemeUtilize")
    private Double schemeUtilize;

    @SerializedName("schemeType")
    private String schemeType;

    @SerializedName("budgetType")
    private String budgetType;

    @SerializedName("claimable")
    private String claimable;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("slno")
    private int slno;

    @SerializedName("reportWeek")
    private String reportWeek;

    @SerializedName("utilizeStartDate")
    private String utilizeStartDate;

    @SerializedName("utilizedEndDate")
    private String utilizedEndDate;

    /**
     * A primitive, so it is 0 when unset, and 0 or less leaves a slab open at the top.
     */
    @SerializedName("slabTo")
    private double slabTo;

    /**
     * Boxed so that a missing start stays null; a slab with a null start is never reached and
     * never offered as the next slab.
     */
    @SerializedName("slabFrom")
    private Double slabFrom;

    /**
     * Kept as text; slabs and slab products are matched on it with equals.
     */
    @SerializedName("slabNo")
    private String slabNo;

    @SerializedName("slabRange")
    private String slabRange;

    /**
     * The slab's UOM. Null or empty means base units.
     */
    @SerializedName("uom")
    private String uom;

    /**
     * The step a free quantity or amount is paid for; 0 or less pays once.
     */
    @SerializedName("forEvery")
    private double forEvery;

    @SerializedName("freeProdCode")
    private String freeProdCode;

    /**
     * Null until set, and the messages show null as 0. Pooled results keep it only on their first
     * line and set it to 0 on the others.
     */
    @SerializedName("freeQty")
    private Integer freeQty;

    /**
     * The slab product query sorts by this column but does not fill this field.
     */
    @SerializedName("isMandatory")
    private String isMandatory;

    /**
     * Q or Quantity, ignoring case, makes the slab base a quantity; any other value makes it the
     * value.
     */
    @SerializedName("schemeBase")
    private String schemeBase;

    /**
     * Y, ignoring case, marks a combi scheme whose product rows pool together.
     */
    @SerializedName("combi")
    private String combi;

    @SerializedName("schemeFromDt")
    private String schemeFromDt;

    @SerializedName("schemeToDt")
    private String schemeToDt;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("minValue")
    private int minValue;

    /**
     * Falls back to freeProdCode in the scheme message when null.
     */
    @SerializedName("freeProdName")
    private String freeProdName;

    /**
     * The amount a result takes off. On pooled results it is each line's share by value, and the
     * three-argument constructor sets it directly.
     */
    @SerializedName("flatAmount")
    private double flatAmount;

    /**
     * A whole number; fractional payout percentages are truncated when stored here.
     */
    @SerializedName("percentage")
    private int percentage;

    /**
     * The name is used as it stands. With no setter, only deserialization fills it.
     */
    @SerializedName("dicountAmount")
    private String dicountAmount;

    @SerializedName("dicountPercentage")
    private String dicountPercentage;

    /**
     * Creates an empty SchemeModel.
     */
    public SchemeModel() {
    }

    /**
     * Creates a discount entry with its description, scheme code and flat amount.
     */
    public SchemeModel(String schemeDescription, String schemeCode, double flatAmount) {
        // Every other field keeps its default: null for objects and 0 for numbers.
        this.schemeDescription = schemeDescription;
        this.schemeCode = schemeCode;
        this.flatAmount = flatAmount;
    }

    /**
     * Returns payoutType.
     */
    public String getPayoutType() {
        return payoutType;
    }

    /**
     * Sets payoutType.
     */
    public void setPayoutType(String payoutType) {
        this.payoutType = payoutType;
    }

    /**
     * Returns payoutValue.
     */
    public double getPayoutValue() {
        return payoutValue;
    }

    /**
     * Sets payoutValue.
     */
    public void setPayoutValue(double payoutValue) {
        this.payoutValue = payoutValue;
    }

    /**
     * Returns productCode.
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * Sets productCode.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Returns schemeCode.
     */
    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * Sets schemeCode.
     */
    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * Returns schemeUtilizeAmt.
     */
    public float getSchemeUtilizeAmt() {
        return schemeUtilizeAmt;
    }

    /**
     * Sets schemeUtilizeAmt.
     */
    public void setSchemeUtilizeAmt(float schemeUtilizeAmt) {
        this.schemeUtilizeAmt = schemeUtilizeAmt;
    }

    /**
     * Returns isFreeApplied.
     */
    public String getIsFreeApplied() {
        return isFreeApplied;
    }

    /**
     * Sets isFreeApplied.
     */
    public void setIsFreeApplied(String isFreeApplied) {
        this.isFreeApplied = isFreeApplied;
    }

    /**
     * Returns noOfInvoice.
     */
    public int getNoOfInvoice() {
        return noOfInvoice;
    }

    /**
     * Sets noOfInvoice.
     */
    public void setNoOfInvoice(int noOfInvoice) {
        this.noOfInvoice = noOfInvoice;
    }

    /**
     * Sets isSchemeUtilize.
     */
    public void setIsSchemeUtilize(String isSchemeUtilize) {
        this.isSchemeUtilize = isSchemeUtilize;
    }

    /**
     * Returns schemeDescription.
     */
    public String getSchemeDescription() {
        return schemeDescription;
    }

    /**
     * Sets schemeDescription.
     */
    public void setSchemeDescription(String schemeDescription) {
        this.schemeDescription = schemeDescription;
    }

    /**
     * Returns prodName.
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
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
     * Returns distrName.
     */
    public String getDistrName() {
        return distrName;
    }

    /**
     * Returns schemeUtilize.
     */
    public Double getSchemeUtilize() {
        return schemeUtilize;
    }

    /**
     * Sets schemeUtilize.
     */
    public void setSchemeUtilize(Double schemeUtilize) {
        this.schemeUtilize = schemeUtilize;
    }

    /**
     * Returns schemeType.
     */
    public String getSchemeType() {
        return schemeType;
    }

    /**
     * Sets schemeType.
     */
    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    /**
     * Returns budgetType.
     */
    public String getBudgetType() {
        return budgetType;
    }

    /**
     * Sets budgetType.
     */
    public void setBudgetType(String budgetType) {
        this.budgetType = budgetType;
    }

    /**
     * Returns claimable.
     */
    public String getClaimable() {
        return claimable;
    }

    /**
     * Sets claimable.
     */
    public void setClaimable(String claimable) {
        this.claimable = claimable;
    }

    /**
     * Returns startDate.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets startDate.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns endDate.
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets endDate.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns slno.
     */
    public int getSlno() {
        return slno;
    }

    /**
     * Sets slno.
     */
    public void setSlno(int slno) {
        this.slno = slno;
    }

    /**
     * Returns reportWeek.
     */
    public String getReportWeek() {
        return reportWeek;
    }

    /**
     * Sets reportWeek.
     */
    public void setReportWeek(String reportWeek) {
        this.reportWeek = reportWeek;
    }

    /**
     * Returns utilizeStartDate.
     */
    public String getUtilizeStartDate() {
        return utilizeStartDate;
    }

    /**
     * Sets utilizeStartDate.
     */
    public void setUtilizeStartDate(String utilizeStartDate) {
        this.utilizeStartDate = utilizeStartDate;
    }

    /**
     * Returns utilizedEndDate.
     */
    public String getUtilizedEndDate() {
        return utilizedEndDate;
    }

    /**
     * Sets utilizedEndDate.
     */
    public void setUtilizedEndDate(String utilizedEndDate) {
        this.utilizedEndDate = utilizedEndDate;
    }

    /**
     * Sets slabTo.
     */
    public void setSlabTo(double slabTo) {
        this.slabTo = slabTo;
    }

    /**
     * Sets slabFrom.
     */
    public void setSlabFrom(Double slabFrom) {
        this.slabFrom = slabFrom;
    }

    /**
     * Returns slabNo.
     */
    public String getSlabNo() {
        return slabNo;
    }

    /**
     * Sets slabNo.
     */
    public void setSlabNo(String slabNo) {
        this.slabNo = slabNo;
    }

    /**
     * Sets slabRange.
     */
    public void setSlabRange(String slabRange) {
        this.slabRange = slabRange;
    }

    /**
     * Sets uom.
     */
    public void setUom(String uom) {
        this.uom = uom;
    }

    /**
     * Sets forEvery.
     */
    public void setForEvery(double forEvery) {
        this.forEvery = forEvery;
    }

    /**
     * Returns freeProdCode.
     */
    public String getFreeProdCode() {
        return freeProdCode;
    }

    /**
     * Sets freeProdCode.
     */
    public void setFreeProdCode(String freeProdCode) {
        this.freeProdCode = freeProdCode;
    }

    /**
     * Returns freeQty.
     */
    public Integer getFreeQty() {
        return freeQty;
    }

    /**
     * Sets freeQty.
     */
    public void setFreeQty(Integer freeQty) {
        this.freeQty = freeQty;
    }

    /**
     * Sets isMandatory.
     */
    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    /**
     * Sets schemeBase.
     */
    public void setSchemeBase(String schemeBase) {
        this.schemeBase = schemeBase;
    }

    /**
     * Sets combi.
     */
    public void setCombi(String combi) {
        this.combi = combi;
    }

    /**
     * Sets schemeFromDt.
     */
    public void setSchemeFromDt(String schemeFromDt) {
        this.schemeFromDt = schemeFromDt;
    }

    /**
     * Sets schemeToDt.
     */
    public void setSchemeToDt(String schemeToDt) {
        this.schemeToDt = schemeToDt;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Sets minValue.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Sets freeProdName.
     */
    public void setFreeProdName(String freeProdName) {
        this.freeProdName = freeProdName;
    }

    /**
     * Sets flatAmount.
     */
    public void setFlatAmount(double flatAmount) {
        this.flatAmount = flatAmount;
    }

    /**
     * Sets percentage.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * Returns dicountAmount.
     */
    public String getDicountAmount() {
        return dicountAmount;
    }

    /**
     * Returns dicountPercentage.
     */
    public String getDicountPercentage() {
        return dicountPercentage;
    }

    /**
     * Sets schemeUtilizeAmt from a double value.
     */
    public void setSchemeUtilizeAmt(double value) {
        // The value is narrowed to float, so large amounts lose precision; for example, 16777217.0
        // is stored as 16777216.
        setSchemeUtilizeAmt((float) value);
    }

    /**
     * Has no SerializedName. It is copied with the product code onto each applied result so that a
     * result stays tied to its batch line.
     */
    private String prodBatchCode;

    /**
     * Returns slabFrom.
     */
    public Double getSlabFrom() {
        // May be null, and SchemeCalculator checks it before comparing.
        return slabFrom;
    }

    /**
     * Returns slabTo.
     */
    public double getSlabTo() {
        return slabTo;
    }

    /**
     * Returns forEvery.
     */
    public double getForEvery() {
        return forEvery;
    }

    /**
     * Returns uom.
     */
    public String getUom() {
        return uom;
    }

    /**
     * Returns schemeBase.
     */
    public String getSchemeBase() {
        return schemeBase;
    }

    /**
     * Returns combi.
     */
    public String getCombi() {
        // A null value counts as not combi.
        return combi;
    }

    /**
     * Returns isMandatory.
     */
    public String getIsMandatory() {
        return isMandatory;
    }

    /**
     * Returns freeProdName.
     */
    public String getFreeProdName() {
        return freeProdName;
    }

    /**
     * Returns flatAmount.
     */
    public double getFlatAmount() {
        return flatAmount;
    }

    /**
     * Returns percentage.
     */
    public int getPercentage() {
        return percentage;
    }

    /**
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }

    /**
     * Sets prodBatchCode.
     */
    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Returns channelCode.
     */
    public String getChannelCode() {
        return channelCode;
    }
}
