package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One upload item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class UploadItem {

    @SerializedName("distCode")
    private String distCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    /**
     * Creates an empty UploadItem.
     */
    public UploadItem() {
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
}
