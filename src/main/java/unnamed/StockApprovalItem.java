package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * StockApprovalItem record read from and written to the server and the local tables.
 */
public class StockApprovalItem {

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("dateVisible")
    private boolean dateVisible;

    /**
     * Creates an empty StockApprovalItem.
     */
    public StockApprovalItem() {
    }

    /**
     * Returns endDate.
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets endDate.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns startDate.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets startDate.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns dateVisible.
     */
    public boolean isDateVisible() {
        return dateVisible;
    }

    /**
     * Sets dateVisible.
     */
    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
    }
}
