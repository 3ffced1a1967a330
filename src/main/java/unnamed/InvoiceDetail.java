package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * InvoiceDetail record read from and written to the server and the local tables.
 */
public class InvoiceDetail {

    @SerializedName("invoiceQty")
    private double invoiceQty;

    @SerializedName("returnQty")
    private double returnQty;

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
    public double getReturnQty() {
        return returnQty;
    }

    /**
     * Sets returnQty.
     */
    public void setReturnQty(double returnQty) {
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
}
