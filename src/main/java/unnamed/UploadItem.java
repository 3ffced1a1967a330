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
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
