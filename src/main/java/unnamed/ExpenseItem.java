package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ExpenseItem record read from and written to the server and the local tables.
 */
public class ExpenseItem {

    @SerializedName("amount")
    private String amount;

    /**
     * Creates an empty ExpenseItem.
     */
    public ExpenseItem() {
    }

    /**
     * Returns amount.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Sets amount.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
