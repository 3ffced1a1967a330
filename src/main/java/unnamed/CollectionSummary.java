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
     * Sets collectedAmount.
     */
    public void setCollectedAmount(String collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    /**
     * Returns targetAmount.
     */
    public String getTargetAmount() {
        return targetAmount;
    }

    /**
     * Sets targetAmount.
     */
    public void setTargetAmount(String targetAmount) {
        this.targetAmount = targetAmount;
    }

    /**
     * Returns balanceAmount.
     */
    public String getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * Sets balanceAmount.
     */
    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Returns name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     */
    public void setName(String name) {
        this.name = name;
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
     * Returns cash.
     */
    public String getCash() {
        return cash;
    }

    /**
     * Sets cash.
     */
    public void setCash(String cash) {
        this.cash = cash;
    }

    /**
     * Returns onlinePayment.
     */
    public String getOnlinePayment() {
        return onlinePayment;
    }

    /**
     * Sets onlinePayment.
     */
    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    /**
     * Returns cheque.
     */
    public String getCheque() {
        return cheque;
    }

    /**
     * Sets cheque.
     */
    public void setCheque(String cheque) {
        this.cheque = cheque;
    }
}
