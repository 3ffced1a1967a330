package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One collection summary as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class CollectionSummary {

    @SerializedName("collectedAmount")
    private String collectedAmount;

    @SerializedName("targetAmount")
    private String targetAmount;

    @SerializedName("balanceAmount")
    private String balanceAmount;

    @SerializedName("name")
    private String name;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("cash")
    private String cash;

    @SerializedName("onlinePayment")
    private String onlinePayment;

    @SerializedName("cheque")
    private String cheque;

    /**
     * Creates an empty CollectionSummary.
     */
    public CollectionSummary() {
    }

    /**
     * Returns collectedAmount.
     */
    public String getCollectedAmount() {
        return collectedAmount;
    }

    /**
     * Returns targetAmount.
     */
    public String getTargetAmount() {
        return targetAmount;
    }

    /**
     * Returns balanceAmount.
     */
    public String getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * Returns name.
     */
    public String getName() {
        return name;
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
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets cash.
     */
    public void setCash(String cash) {
        this.cash = cash;
    }

    /**
     * Sets onlinePayment.
     */
    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    /**
     * Sets cheque.
     */
    public void setCheque(String cheque) {
        this.cheque = cheque;
    }
}
