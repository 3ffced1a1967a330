package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * MonthSales record read from and written to the server and the local tables.
 */
public class MonthSales {

    @SerializedName("monthValue")
    private Double monthValue;

    /**
     * Creates an empty MonthSales.
     */
    public MonthSales() {
    }

    /**
     * Returns monthValue.
     */
    public Double getMonthValue() {
        return monthValue;
    }

    /**
     * Sets monthValue.
     */
    public void setMonthValue(Double monthValue) {
        this.monthValue = monthValue;
    }
}
