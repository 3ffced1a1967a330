package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One field working report as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class FieldWorkingReport {

    @SerializedName("distName")
    private String distName;

    @SerializedName("distCode")
    private String distCode;

    @SerializedName("openingStock")
    private double openingStock;

    @SerializedName("closingStock")
    private double closingStock;

    @SerializedName("orderValue")
    private double orderValue;

    @SerializedName("stockDate")
    private String stockDate;

    /**
     * Creates an empty FieldWorkingReport.
     */
    public FieldWorkingReport() {
    }

    /**
     * Sets distName.
     */
    public void setDistName(String distName) {
        this.distName = distName;
    }

    /**
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Sets openingStock.
     */
    public void setOpeningStock(double openingStock) {
        this.openingStock = openingStock;
    }

    /**
     * Sets closingStock.
     */
    public void setClosingStock(double closingStock) {
        this.closingStock = closingStock;
    }

    /**
     * Returns distName.
     */
    public String getDistName() {
        return distName;
    }

    /**
     * Returns openingStock.
     */
    public double getOpeningStock() {
        return openingStock;
    }

    /**
     * Returns closingStock.
     */
    public double getClosingStock() {
        return closingStock;
    }

    /**
     * Returns stockDate.
     */
    public String getStockDate() {
        return stockDate;
    }

    /**
     * Returns orderValue.
     */
    public double getOrderValue() {
        return orderValue;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Sets stockDate.
     */
    public void setStockDate(String stockDate) {
        this.stockDate = stockDate;
    }
}
