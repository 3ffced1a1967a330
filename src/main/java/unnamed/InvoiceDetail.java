package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice detail as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class InvoiceDetail {

    @SerializedName("invoiceQty")
    private double invoiceQty;

    @SerializedName("returnQty")
    private int returnQty;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("sellRate")
    private String sellRate;

    @SerializedName("invoiceNumber")
    private String invoiceNumber;

    @SerializedName("totalOrdQty")
    private String totalOrdQty;

    @SerializedName("freeQty")
    private String freeQty;

    @SerializedName("mrp")
    private String mrp;

    @SerializedName("actualSellRate")
    private String actualSellRate;

    @SerializedName("grossAmt")
    private String grossAmt;

    @SerializedName("taxAmt")
    private String taxAmt;

    @SerializedName("splDiscAmt")
    private String splDiscAmt;

    @SerializedName("netAmt")
    private String netAmt;

    @SerializedName("stockType")
    private String stockType;

    @SerializedName("modDt")
    private String modDt;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("returnStatus")
    private String returnStatus;

    /**
     * Creates an empty InvoiceDetail.
     */
    public InvoiceDetail() {
    }

    /**
     * Returns invoiceQty.
     */
    public double getInvoiceQty() {
        return invoiceQty;
    }

    /**
     * Sets invoiceQty.
     */
    public void setInvoiceQty(double invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    /**
     * Returns returnQty.
     */
    public int getReturnQty() {
        return returnQty;
    }

    /**
     * Sets returnQty.
     */
    public void setReturnQty(int returnQty) {
        this.returnQty = returnQty;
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
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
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
     * Returns sellRate.
     */
    public String getSellRate() {
        return sellRate;
    }

    /**
     * Sets sellRate.
     */
    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }

    /**
     * Returns invoiceNumber.
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Sets invoiceNumber.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Returns totalOrdQty.
     */
    public String getTotalOrdQty() {
        return totalOrdQty;
    }

    /**
     * Sets totalOrdQty.
     */
    public void setTotalOrdQty(String totalOrdQty) {
        this.totalOrdQty = totalOrdQty;
    }

    /**
     * Returns freeQty.
     */
    public String getFreeQty() {
        return freeQty;
    }

    /**
     * Sets freeQty.
     */
    public void setFreeQty(String freeQty) {
        this.freeQty = freeQty;
    }

    /**
     * Returns mrp.
     */
    public String getMrp() {
        return mrp;
    }

    /**
     * Sets mrp.
     */
    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Returns actualSellRate.
     */
    public String getActualSellRate() {
        return actualSellRate;
    }

    /**
     * Sets actualSellRate.
     */
    public void setActualSellRate(String actualSellRate) {
        this.actualSellRate = actualSellRate;
    }

    /**
     * Returns grossAmt.
     */
    public String getGrossAmt() {
        return grossAmt;
    }

    /**
     * Sets grossAmt.
     */
    public void setGrossAmt(String grossAmt) {
        this.grossAmt = grossAmt;
    }

    /**
     * Returns taxAmt.
     */
    public String getTaxAmt() {
        return taxAmt;
    }

    /**
     * Sets taxAmt.
     */
    public void setTaxAmt(String taxAmt) {
        this.taxAmt = taxAmt;
    }

    /**
     * Returns splDiscAmt.
     */
    public String getSplDiscAmt() {
        return splDiscAmt;
    }

    /**
     * Sets splDiscAmt.
     */
    public void setSplDiscAmt(String splDiscAmt) {
        this.splDiscAmt = splDiscAmt;
    }

    /**
     * Returns netAmt.
     */
    public String getNetAmt() {
        return netAmt;
    }

    /**
     * Sets netAmt.
     */
    public void setNetAmt(String netAmt) {
        this.netAmt = netAmt;
    }

    /**
     * Returns stockType.
     */
    public String getStockType() {
        return stockType;
    }

    /**
     * Sets stockType.
     */
    public void setStockType(String stockType) {
        this.stockType = stockType;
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
     * Returns returnStatus.
     */
    public String getReturnStatus() {
        return returnStatus;
    }

    /**
     * Sets returnStatus.
     */
    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }
}
