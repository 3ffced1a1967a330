package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One stock ledger entry as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class StockLedgerEntry {

    @SerializedName("transDate")
    private String transDate;

    @SerializedName("productName")
    private String productName;

    @SerializedName("openingSalableQty")
    private String openingSalableQty;

    @SerializedName("openingUnSalableQty")
    private String openingUnSalableQty;

    @SerializedName("openingOfferQty")
    private String openingOfferQty;

    @SerializedName("purchaseRetSalableQty")
    private String purchaseRetSalableQty;

    @SerializedName("purchaseUnSalableQty")
    private String purchaseUnSalableQty;

    @SerializedName("purchaseOfferQty")
    private String purchaseOfferQty;

    @SerializedName("purchaseRetUnSalableQty")
    private String purchaseRetUnSalableQty;

    @SerializedName("purchaseRetOfferQty")
    private String purchaseRetOfferQty;

    @SerializedName("salesSalableQty")
    private String salesSalableQty;

    @SerializedName("salesUnSalableQty")
    private String salesUnSalableQty;

    @SerializedName("salesOfferQty")
    private String salesOfferQty;

    @SerializedName("salesRetSalableQty")
    private String salesRetSalableQty;

    @SerializedName("salesRetUnSalableQty")
    private String salesRetUnSalableQty;

    @SerializedName("salesRetOfferQty")
    private String salesRetOfferQty;

    @SerializedName("adjInSalableQty")
    private String adjInSalableQty;

    @SerializedName("adjInUnSalableQty")
    private String adjInUnSalableQty;

    @SerializedName("adjInOfferQty")
    private String adjInOfferQty;

    @SerializedName("adjOutUnSalableQty")
    private String adjOutUnSalableQty;

    @SerializedName("adjOutOfferQty")
    private String adjOutOfferQty;

    @SerializedName("closingStkUnSalableQty")
    private String closingStkUnSalableQty;

    @SerializedName("closingStkOfferQty")
    private String closingStkOfferQty;

    @SerializedName("closingStkSalableQty")
    private String closingStkSalableQty;

    @SerializedName("adjOutSalableQty")
    private String adjOutSalableQty;

    /**
     * Creates an empty StockLedgerEntry.
     */
    public StockLedgerEntry() {
    }

    /**
     * Returns transDate.
     */
    public String getTransDate() {
        return transDate;
    }

    /**
     * Sets transDate.
     */
    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * Returns productName.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets productName.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns openingSalableQty.
     */
    public String getOpeningSalableQty() {
        return openingSalableQty;
    }

    /**
     * Sets openingSalableQty.
     */
    public void setOpeningSalableQty(String openingSalableQty) {
        this.openingSalableQty = openingSalableQty;
    }

    /**
     * Returns openingUnSalableQty.
     */
    public String getOpeningUnSalableQty() {
        return openingUnSalableQty;
    }

    /**
     * Sets openingUnSalableQty.
     */
    public void setOpeningUnSalableQty(String openingUnSalableQty) {
        this.openingUnSalableQty = openingUnSalableQty;
    }

    /**
     * Returns openingOfferQty.
     */
    public String getOpeningOfferQty() {
        return openingOfferQty;
    }

    /**
     * Sets openingOfferQty.
     */
    public void setOpeningOfferQty(String openingOfferQty) {
        this.openingOfferQty = openingOfferQty;
    }

    /**
     * Returns purchaseRetSalableQty.
     */
    public String getPurchaseRetSalableQty() {
        return purchaseRetSalableQty;
    }

    /**
     * Sets purchaseRetSalableQty.
     */
    public void setPurchaseRetSalableQty(String purchaseRetSalableQty) {
        this.purchaseRetSalableQty = purchaseRetSalableQty;
    }

    /**
     * Returns purchaseUnSalableQty.
     */
    public String getPurchaseUnSalableQty() {
        return purchaseUnSalableQty;
    }

    /**
     * Sets purchaseUnSalableQty.
     */
    public void setPurchaseUnSalableQty(String purchaseUnSalableQty) {
        this.purchaseUnSalableQty = purchaseUnSalableQty;
    }

    /**
     * Returns purchaseOfferQty.
     */
    public String getPurchaseOfferQty() {
        return purchaseOfferQty;
    }

    /**
     * Sets purchaseOfferQty.
     */
    public void setPurchaseOfferQty(String purchaseOfferQty) {
        this.purchaseOfferQty = purchaseOfferQty;
    }

    /**
     * Returns purchaseRetUnSalableQty.
     */
    public String getPurchaseRetUnSalableQty() {
        return purchaseRetUnSalableQty;
    }

    /**
     * Sets purchaseRetUnSalableQty.
     */
    public void setPurchaseRetUnSalableQty(String purchaseRetUnSalableQty) {
        this.purchaseRetUnSalableQty = purchaseRetUnSalableQty;
    }

    /**
     * Returns purchaseRetOfferQty.
     */
    public String getPurchaseRetOfferQty() {
        return purchaseRetOfferQty;
    }

    /**
     * Sets purchaseRetOfferQty.
     */
    public void setPurchaseRetOfferQty(String purchaseRetOfferQty) {
        this.purchaseRetOfferQty = purchaseRetOfferQty;
    }

    /**
     * Returns salesSalableQty.
     */
    public String getSalesSalableQty() {
        return salesSalableQty;
    }

    /**
     * Sets salesSalableQty.
     */
    public void setSalesSalableQty(String salesSalableQty) {
        this.salesSalableQty = salesSalableQty;
    }

    /**
     * Returns salesUnSalableQty.
     */
    public String getSalesUnSalableQty() {
        return salesUnSalableQty;
    }

    /**
     * Sets salesUnSalableQty.
     */
    public void setSalesUnSalableQty(String salesUnSalableQty) {
        this.salesUnSalableQty = salesUnSalableQty;
    }

    /**
     * Returns salesOfferQty.
     */
    public String getSalesOfferQty() {
        return salesOfferQty;
    }

    /**
     * Sets salesOfferQty.
     */
    public void setSalesOfferQty(String salesOfferQty) {
        this.salesOfferQty = salesOfferQty;
    }

    /**
     * Returns salesRetSalableQty.
     */
    public String getSalesRetSalableQty() {
        return salesRetSalableQty;
    }

    /**
     * Sets salesRetSalableQty.
     */
    public void setSalesRetSalableQty(String salesRetSalableQty) {
        this.salesRetSalableQty = salesRetSalableQty;
    }

    /**
     * Returns salesRetUnSalableQty.
     */
    public String getSalesRetUnSalableQty() {
        return salesRetUnSalableQty;
    }

    /**
     * Sets salesRetUnSalableQty.
     */
    public void setSalesRetUnSalableQty(String salesRetUnSalableQty) {
        this.salesRetUnSalableQty = salesRetUnSalableQty;
    }

    /**
     * Returns salesRetOfferQty.
     */
    public String getSalesRetOfferQty() {
        return salesRetOfferQty;
    }

    /**
     * Sets salesRetOfferQty.
     */
    public void setSalesRetOfferQty(String salesRetOfferQty) {
        this.salesRetOfferQty = salesRetOfferQty;
    }

    /**
     * Returns adjInSalableQty.
     */
    public String getAdjInSalableQty() {
        return adjInSalableQty;
    }

    /**
     * Sets adjInSalableQty.
     */
    public void setAdjInSalableQty(String adjInSalableQty) {
        this.adjInSalableQty = adjInSalableQty;
    }

    /**
     * Returns adjInUnSalableQty.
     */
    public String getAdjInUnSalableQty() {
        return adjInUnSalableQty;
    }

    /**
     * Sets adjInUnSalableQty.
     */
    public void setAdjInUnSalableQty(String adjInUnSalableQty) {
        this.adjInUnSalableQty = adjInUnSalableQty;
    }

    /**
     * Returns adjInOfferQty.
     */
    public String getAdjInOfferQty() {
        return adjInOfferQty;
    }

    /**
     * Sets adjInOfferQty.
     */
    public void setAdjInOfferQty(String adjInOfferQty) {
        this.adjInOfferQty = adjInOfferQty;
    }

    /**
     * Returns adjOutUnSalableQty.
     */
    public String getAdjOutUnSalableQty() {
        return adjOutUnSalableQty;
    }

    /**
     * Sets adjOutUnSalableQty.
     */
    public void setAdjOutUnSalableQty(String adjOutUnSalableQty) {
        this.adjOutUnSalableQty = adjOutUnSalableQty;
    }

    /**
     * Returns adjOutOfferQty.
     */
    public String getAdjOutOfferQty() {
        return adjOutOfferQty;
    }

    /**
     * Sets adjOutOfferQty.
     */
    public void setAdjOutOfferQty(String adjOutOfferQty) {
        this.adjOutOfferQty = adjOutOfferQty;
    }

    /**
     * Returns closingStkUnSalableQty.
     */
    public String getClosingStkUnSalableQty() {
        return closingStkUnSalableQty;
    }

    /**
     * Sets closingStkUnSalableQty.
     */
    public void setClosingStkUnSalableQty(String closingStkUnSalableQty) {
        this.closingStkUnSalableQty = closingStkUnSalableQty;
    }

    /**
     * Returns closingStkOfferQty.
     */
    public String getClosingStkOfferQty() {
        return closingStkOfferQty;
    }

    /**
     * Sets closingStkOfferQty.
     */
    public void setClosingStkOfferQty(String closingStkOfferQty) {
        this.closingStkOfferQty = closingStkOfferQty;
    }

    /**
     * Returns closingStkSalableQty.
     */
    public String getClosingStkSalableQty() {
        return closingStkSalableQty;
    }

    /**
     * Sets closingStkSalableQty.
     */
    public void setClosingStkSalableQty(String closingStkSalableQty) {
        this.closingStkSalableQty = closingStkSalableQty;
    }

    /**
     * Returns adjOutSalableQty.
     */
    public String getAdjOutSalableQty() {
        return adjOutSalableQty;
    }

    /**
     * Sets adjOutSalableQty.
     */
    public void setAdjOutSalableQty(String adjOutSalableQty) {
        this.adjOutSalableQty = adjOutSalableQty;
    }
}
