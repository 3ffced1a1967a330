package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One month sales as the screens and tables use it; each field is sent and read under its own
 * name.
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
}
