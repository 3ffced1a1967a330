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
    private Double mtdSalesValue = 0d;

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
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Returns noOfInvoices.
     */
    public String getNoOfInvoices() {
        return noOfInvoices;
    }

    /**
     * Returns mtdSalesValue.
     */
    public Double getMtdSalesValue() {
        return mtdSalesValue;
    }
}
