/*
 * Gson binding for a record with a product and distributor code and name, a company code, a
 * transaction date, and quantities under opening and closing stock, purchases, purchase returns,
 * sales, sales returns and adjustments in and out. Each of those quantity groups is split into
 * offer, salable and unsalable parts. Every value, quantities included, is kept as the String Gson
 * read, so callers parse numbers themselves. When a key is absent from the JSON, Gson leaves its
 * field null. Access goes only through plain getters and setters that neither check nor convert
 * anything.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and Gson can use it to create instances before
 * filling fields.
 */
public class StockReport {

    /**
     * The adjustment-in and adjustment-out triples each hold offer, salable and unsalable parts.
     * Nothing here checks them against the opening or closing figures.
     */
    @SerializedName("adjInOfferQty")
    private String adjInOfferQty;

    @SerializedName("adjInSalableQty")
    private String adjInSalableQty;

    @SerializedName("adjInUnSalableQty")
    private String adjInUnSalableQty;

    @SerializedName("adjOutOfferQty")
    private String adjOutOfferQty;

    @SerializedName("adjOutSalableQty")
    private String adjOutSalableQty;

    @SerializedName("adjOutUnSalableQty")
    private String adjOutUnSalableQty;

    /**
     * Closing stock is stored as received; this class never computes it from the opening and
     * movement fields.
     */
    @SerializedName("closingStkOfferQty")
    private String closingStkOfferQty;

    @SerializedName("closingStkSalableQty")
    private String closingStkSalableQty;

    @SerializedName("closingStkUnSalableQty")
    private String closingStkUnSalableQty;

    /**
     * The JSON key and the field name match here. Below, the distributor, opening-stock and
     * product fields have Java names that differ from their keys.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    /**
     * Read from distrCode. Renaming the Java field does not affect Gson, but changing the
     * annotation value stops existing payloads from filling it.
     */
    @SerializedName("distrCode")
    private String distCode;

    @SerializedName("distrName")
    private String distName;

    /**
     * The JSON key contains Stk and the Java name drops it, so openingStkOfferQty fills
     * openingOfferQty; the two fields below follow the same pattern.
     */
    @SerializedName("openingStkOfferQty")
    private String openingOfferQty;

    @SerializedName("openingStkSalableQty")
    private String openingSalableQty;

    @SerializedName("openingStkUnSalableQty")
    private String openingUnSalableQty;

    /**
     * prodCode and prodName fill productCode and productName.
     */
    @SerializedName("prodCode")
    private String productCode;

    @SerializedName("prodName")
    private String productName;

    /**
     * Purchase and purchase-return quantities each come as offer, salable and unsalable strings.
     */
    @SerializedName("purchaseOfferQty")
    private String purchaseOfferQty;

    @SerializedName("purchaseRetOfferQty")
    private String purchaseRetOfferQty;

    @SerializedName("purchaseRetSalableQty")
    private String purchaseRetSalableQty;

    @SerializedName("purchaseRetUnSalableQty")
    private String purchaseRetUnSalableQty;

    @SerializedName("purchaseSalableQty")
    private String purchaseSalableQty;

    @SerializedName("purchaseUnSalableQty")
    private String purchaseUnSalableQty;

    /**
     * Sales and sales-return quantities use the same three-part split.
     */
    @SerializedName("salesOfferQty")
    private String salesOfferQty;

    @SerializedName("salesRetOfferQty")
    private String salesRetOfferQty;

    @SerializedName("salesRetSalableQty")
    private String salesRetSalableQty;

    @SerializedName("salesRetUnSalableQty")
    private String salesRetUnSalableQty;

    @SerializedName("salesSalableQty")
    private String salesSalableQty;

    @SerializedName("salesUnSalableQty")
    private String salesUnSalableQty;

    /**
     * The date stays a raw string in whatever format the payload uses; no parsing happens here.
     */
    @SerializedName("transDate")
    private String transDate;

    /**
     * Getters return the stored reference as is, which is null when the key was missing.
     */
    public String getAdjInOfferQty() {
        return adjInOfferQty;
    }

    public String getAdjInSalableQty() {
        return adjInSalableQty;
    }

    public String getAdjInUnSalableQty() {
        return adjInUnSalableQty;
    }

    public String getAdjOutOfferQty() {
        return adjOutOfferQty;
    }

    public String getAdjOutSalableQty() {
        return adjOutSalableQty;
    }

    public String getAdjOutUnSalableQty() {
        return adjOutUnSalableQty;
    }

    public String getClosingStkOfferQty() {
        return closingStkOfferQty;
    }

    public String getClosingStkSalableQty() {
        return closingStkSalableQty;
    }

    public String getClosingStkUnSalableQty() {
        return closingStkUnSalableQty;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * The getter follows the Java field name, not the distrCode key.
     */
    public String getDistCode() {
        return distCode;
    }

    public String getDistName() {
        return distName;
    }

    /**
     * Returns the value read from openingStkOfferQty.
     */
    public String getOpeningOfferQty() {
        return openingOfferQty;
    }

    public String getOpeningSalableQty() {
        return openingSalableQty;
    }

    public String getOpeningUnSalableQty() {
        return openingUnSalableQty;
    }

    /**
     * Returns the value read from prodCode.
     */
    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPurchaseOfferQty() {
        return purchaseOfferQty;
    }

    public String getPurchaseRetOfferQty() {
        return purchaseRetOfferQty;
    }

    public String getPurchaseRetSalableQty() {
        return purchaseRetSalableQty;
    }

    public String getPurchaseRetUnSalableQty() {
        return purchaseRetUnSalableQty;
    }

    public String getPurchaseSalableQty() {
        return purchaseSalableQty;
    }

    public String getPurchaseUnSalableQty() {
        return purchaseUnSalableQty;
    }

    public String getSalesOfferQty() {
        return salesOfferQty;
    }

    public String getSalesRetOfferQty() {
        return salesRetOfferQty;
    }

    public String getSalesRetSalableQty() {
        return salesRetSalableQty;
    }

    public String getSalesRetUnSalableQty() {
        return salesRetUnSalableQty;
    }

    public String getSalesSalableQty() {
        return salesSalableQty;
    }

    public String getSalesUnSalableQty() {
        return salesUnSalableQty;
    }

    public String getTransDate() {
        return transDate;
    }

    /**
     * Setters overwrite without validation. By default Gson sets fields by reflection rather than
     * through these methods, so logic added here would not run during parsing.
     */
    public void setAdjInOfferQty(String adjInOfferQty) {
        this.adjInOfferQty = adjInOfferQty;
    }

    public void setAdjInSalableQty(String adjInSalableQty) {
        this.adjInSalableQty = adjInSalableQty;
    }

    public void setAdjInUnSalableQty(String adjInUnSalableQty) {
        this.adjInUnSalableQty = adjInUnSalableQty;
    }

    public void setAdjOutOfferQty(String adjOutOfferQty) {
        this.adjOutOfferQty = adjOutOfferQty;
    }

    public void setAdjOutSalableQty(String adjOutSalableQty) {
        this.adjOutSalableQty = adjOutSalableQty;
    }

    public void setAdjOutUnSalableQty(String adjOutUnSalableQty) {
        this.adjOutUnSalableQty = adjOutUnSalableQty;
    }

    public void setClosingStkOfferQty(String closingStkOfferQty) {
        this.closingStkOfferQty = closingStkOfferQty;
    }

    public void setClosingStkSalableQty(String closingStkSalableQty) {
        this.closingStkSalableQty = closingStkSalableQty;
    }

    public void setClosingStkUnSalableQty(String closingStkUnSalableQty) {
        this.closingStkUnSalableQty = closingStkUnSalableQty;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * The value is written out under distrCode if this object is serialized.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setOpeningOfferQty(String openingOfferQty) {
        this.openingOfferQty = openingOfferQty;
    }

    public void setOpeningSalableQty(String openingSalableQty) {
        this.openingSalableQty = openingSalableQty;
    }

    public void setOpeningUnSalableQty(String openingUnSalableQty) {
        this.openingUnSalableQty = openingUnSalableQty;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseOfferQty(String purchaseOfferQty) {
        this.purchaseOfferQty = purchaseOfferQty;
    }

    public void setPurchaseRetOfferQty(String purchaseRetOfferQty) {
        this.purchaseRetOfferQty = purchaseRetOfferQty;
    }

    public void setPurchaseRetSalableQty(String purchaseRetSalableQty) {
        this.purchaseRetSalableQty = purchaseRetSalableQty;
    }

    public void setPurchaseRetUnSalableQty(String purchaseRetUnSalableQty) {
        this.purchaseRetUnSalableQty = purchaseRetUnSalableQty;
    }

    public void setPurchaseSalableQty(String purchaseSalableQty) {
        this.purchaseSalableQty = purchaseSalableQty;
    }

    public void setPurchaseUnSalableQty(String purchaseUnSalableQty) {
        this.purchaseUnSalableQty = purchaseUnSalableQty;
    }

    public void setSalesOfferQty(String salesOfferQty) {
        this.salesOfferQty = salesOfferQty;
    }

    public void setSalesRetOfferQty(String salesRetOfferQty) {
        this.salesRetOfferQty = salesRetOfferQty;
    }

    public void setSalesRetSalableQty(String salesRetSalableQty) {
        this.salesRetSalableQty = salesRetSalableQty;
    }

    public void setSalesRetUnSalableQty(String salesRetUnSalableQty) {
        this.salesRetUnSalableQty = salesRetUnSalableQty;
    }

    public void setSalesSalableQty(String salesSalableQty) {
        this.salesSalableQty = salesSalableQty;
    }

    public void setSalesUnSalableQty(String salesUnSalableQty) {
        this.salesUnSalableQty = salesUnSalableQty;
    }

    /**
     * Any string is accepted; nothing checks that it is a date.
     */
    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
