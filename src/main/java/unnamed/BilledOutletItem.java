package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One billed outlet item as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class BilledOutletItem {

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("noOfInvoices")
    private String noOfInvoices;

    @SerializedName("mtdSalesValue")
    private double mtdSalesValue;

    /**
     * Creates an empty BilledOutletItem.
     */
    public BilledOutletItem() {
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
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns noOfInvoices.
     */
    public String getNoOfInvoices() {
        return noOfInvoices;
    }

    /**
     * Sets noOfInvoices.
     */
    public void setNoOfInvoices(String noOfInvoices) {
        this.noOfInvoices = noOfInvoices;
    }

    /**
     * Returns mtdSalesValue.
     */
    public double getMtdSalesValue() {
        return mtdSalesValue;
    }

    /**
     * Sets mtdSalesValue.
     */
    public void setMtdSalesValue(double mtdSalesValue) {
        this.mtdSalesValue = mtdSalesValue;
    }
}
