package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One expense item as the screens and tables use it; each field is sent and read under its own
 * name.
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
}
