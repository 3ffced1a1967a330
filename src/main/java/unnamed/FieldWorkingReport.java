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
     * Returns distName.
     */
    public String getDistName() {
        return distName;
    }

    /**
     * Sets distName.
     */
    public void setDistName(String distName) {
        this.distName = distName;
    }

    /**
     * Returns distCode.
     */
    public String getDistCode() {
        return distCode;
    }

    /**
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Returns openingStock.
     */
    public double getOpeningStock() {
        return openingStock;
    }

    /**
     * Sets openingStock.
     */
    public void setOpeningStock(double openingStock) {
        this.openingStock = openingStock;
    }

    /**
     * Returns closingStock.
     */
    public double getClosingStock() {
        return closingStock;
    }

    /**
     * Sets closingStock.
     */
    public void setClosingStock(double closingStock) {
        this.closingStock = closingStock;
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
     * Returns stockDate.
     */
    public String getStockDate() {
        return stockDate;
    }

    /**
     * Sets stockDate.
     */
    public void setStockDate(String stockDate) {
        this.stockDate = stockDate;
    }
}
