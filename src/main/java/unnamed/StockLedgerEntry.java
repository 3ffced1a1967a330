/*
 * Holds one row of a stock ledger reply: a transaction date, a product name, and opening,
 * purchase, sales, adjustment-in, adjustment-out and closing quantities split into salable,
 * unsalable and offer stock. Gson fills the fields by their serialized names, which match the
 * field names, so renaming a Java field keeps the JSON key while changing an annotation changes
 * what is read. The class has no setters, so after parsing the getters only hand back what was
 * read. Every value stays text, which leaves any arithmetic to callers.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One stock ledger entry as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class StockLedgerEntry {

    /**
     * Kept as text in whatever form the reply sends; nothing here parses or checks the date.
     */
    @SerializedName("transDate")
    private String transDate;

    @SerializedName("productName")
    private String productName;

    /**
     * Opening quantities are held as text, and a key missing from the reply leaves the field null,
     * so callers that format or sum it must handle null.
     */
    @SerializedName("openingSalableQty")
    private String openingSalableQty;

    @SerializedName("openingUnSalableQty")
    private String openingUnSalableQty;

    @SerializedName("openingOfferQty")
    private String openingOfferQty;

    /**
     * The purchase group is declared as return-salable first, then unsalable and offer; Gson
     * matches by name, so declaration order has no effect on parsing.
     */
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

    /**
     * Sales and sales-return quantities use the same salable, unsalable and offer split as the
     * opening group.
     */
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

    /**
     * Adjustment-in has all three kinds here; its salable adjustment-out counterpart is declared
     * last, after the closing group.
     */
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

    /**
     * Closing quantities are read straight from the reply; nothing here checks them against
     * opening stock plus movements.
     */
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
        // Returns the stored string as read, or null when the reply had no such key or no parse
        // has filled this object.
        return transDate;
    }

    /**
     * Returns productName.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Returns openingSalableQty.
     */
    public String getOpeningSalableQty() {
        return openingSalableQty;
    }

    /**
     * Returns openingUnSalableQty.
     */
    public String getOpeningUnSalableQty() {
        return openingUnSalableQty;
    }

    /**
     * Returns openingOfferQty.
     */
    public String getOpeningOfferQty() {
        return openingOfferQty;
    }

    /**
     * Returns purchaseRetSalableQty.
     */
    public String getPurchaseRetSalableQty() {
        return purchaseRetSalableQty;
    }

    /**
     * Returns purchaseUnSalableQty.
     */
    public String getPurchaseUnSalableQty() {
        return purchaseUnSalableQty;
    }

    /**
     * Returns purchaseOfferQty.
     */
    public String getPurchaseOfferQty() {
        return purchaseOfferQty;
    }

    /**
     * Returns purchaseRetUnSalableQty.
     */
    public String getPurchaseRetUnSalableQty() {
        return purchaseRetUnSalableQty;
    }

    /**
     * Returns purchaseRetOfferQty.
     */
    public String getPurchaseRetOfferQty() {
        return purchaseRetOfferQty;
    }

    /**
     * Returns salesSalableQty.
     */
    public String getSalesSalableQty() {
        // Like the other getters, this does no conversion and supplies no default, so a blank or
        // non-numeric string comes back unchanged.
        return salesSalableQty;
    }

    /**
     * Returns salesUnSalableQty.
     */
    public String getSalesUnSalableQty() {
        return salesUnSalableQty;
    }

    /**
     * Returns salesOfferQty.
     */
    public String getSalesOfferQty() {
        return salesOfferQty;
    }

    /**
     * Returns salesRetSalableQty.
     */
    public String getSalesRetSalableQty() {
        return salesRetSalableQty;
    }

    /**
     * Returns salesRetUnSalableQty.
     */
    public String getSalesRetUnSalableQty() {
        return salesRetUnSalableQty;
    }

    /**
     * Returns salesRetOfferQty.
     */
    public String getSalesRetOfferQty() {
        return salesRetOfferQty;
    }

    /**
     * Returns adjInSalableQty.
     */
    public String getAdjInSalableQty() {
        return adjInSalableQty;
    }

    /**
     * Returns adjInUnSalableQty.
     */
    public String getAdjInUnSalableQty() {
        return adjInUnSalableQty;
    }

    /**
     * Returns adjInOfferQty.
     */
    public String getAdjInOfferQty() {
        return adjInOfferQty;
    }

    /**
     * Returns adjOutUnSalableQty.
     */
    public String getAdjOutUnSalableQty() {
        return adjOutUnSalableQty;
    }

    /**
     * Returns adjOutOfferQty.
     */
    public String getAdjOutOfferQty() {
        return adjOutOfferQty;
    }

    /**
     * Returns closingStkUnSalableQty.
     */
    public String getClosingStkUnSalableQty() {
        return closingStkUnSalableQty;
    }

    /**
     * Returns closingStkOfferQty.
     */
    public String getClosingStkOfferQty() {
        return closingStkOfferQty;
    }

    /**
     * Returns closingStkSalableQty.
     */
    public String getClosingStkSalableQty() {
        return closingStkSalableQty;
    }

    /**
     * Returns adjOutSalableQty.
     */
    public String getAdjOutSalableQty() {
        // Pairs with the last declared field; every getter in this class is a plain read with no
        // side effects.
        return adjOutSalableQty;
    }
}
