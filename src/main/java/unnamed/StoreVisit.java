package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One expense detail row as the expense screen reads it: the expense code and the amount paid
 * against it.
 */
public class StoreVisit {

    @SerializedName("expenseCode")
    private String expenseCode;

    @SerializedName("paidAmount")
    private Double paidAmount;

    /**
     * Returns expenseCode.
     */
    public String getExpenseCode() {
        return expenseCode;
    }

    /**
     * Returns paidAmount.
     */
    public Double getPaidAmount() {
        return paidAmount;
    }
}
