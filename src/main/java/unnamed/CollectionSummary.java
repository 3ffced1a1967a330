package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * CollectionSummary record read from and written to the server and the local tables.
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
}
