package unnamed;

import java.util.Date;

/**
 * One purchase receipt awaiting approval: its date (as shown and as parsed), invoice number,
 * quantity and amount.
 */
public class PurchaseReceipt {

    private final String dateText;
    private final Date date;
    private final String invoiceNo;
    private final String quantity;
    private final double amount;

    /**
     * @param dateText  the receipt date as shown
     * @param date      the parsed receipt date
     * @param invoiceNo the invoice number
     * @param quantity  the received quantity
     * @param amount    the receipt amount
     */
    public PurchaseReceipt(String dateText, Date date, String invoiceNo, String quantity, double amount) {
        this.dateText = dateText;
        this.date = date;
        this.invoiceNo = invoiceNo;
        this.quantity = quantity;
        this.amount = amount;
    }

    /** @return the receipt date as shown */
    public String getDateText() {
        return dateText;
    }

    /** @return the parsed receipt date */
    public Date getDate() {
        return date;
    }

    /** @return the invoice number */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    /** @return the received quantity */
    public String getQuantity() {
        return quantity;
    }

    /** @return the receipt amount */
    public double getAmount() {
        return amount;
    }
}
