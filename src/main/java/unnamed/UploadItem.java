package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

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

    /**
     * Items are equal when their distributor, salesman, route and customer codes are, so an item
     * made again from the server's confirmation finds the queued one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadItem)) {
            return false;
        }
        UploadItem item = (UploadItem) other;
        return Objects.equals(distCode, item.distCode) && Objects.equals(salesmanCode, item.salesmanCode)
                && Objects.equals(routeCode, item.routeCode) && Objects.equals(customerCode, item.customerCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(distCode, salesmanCode, routeCode, customerCode);
    }
}
