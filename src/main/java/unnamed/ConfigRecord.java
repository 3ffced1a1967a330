package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One config record as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ConfigRecord {

    @SerializedName("salesmanName")
    private String salesmanName;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("noOfBill")
    private String noOfBill;

    @SerializedName("salesValue")
    private Double salesValue;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    /**
     * Creates an empty ConfigRecord.
     */
    public ConfigRecord() {
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Sets salesmanName.
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    /**
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns noOfBill.
     */
    public String getNoOfBill() {
        return noOfBill;
    }

    /**
     * Sets noOfBill.
     */
    public void setNoOfBill(String noOfBill) {
        this.noOfBill = noOfBill;
    }

    /**
     * Returns salesValue.
     */
    public Double getSalesValue() {
        return salesValue;
    }

    /**
     * Sets salesValue.
     */
    public void setSalesValue(Double salesValue) {
        this.salesValue = salesValue;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }
}
