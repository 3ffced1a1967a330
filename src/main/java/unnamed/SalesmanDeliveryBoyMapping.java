package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A salesman and delivery boy pairing of the delivery download.
 */
public class SalesmanDeliveryBoyMapping {

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Creates an empty SalesmanDeliveryBoyMapping.
     */
    public SalesmanDeliveryBoyMapping() {
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns distrSalesmanCode.
     */
    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    /**
     * Sets distrSalesmanCode.
     */
    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    /**
     * Returns phoneNumber.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets phoneNumber.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
