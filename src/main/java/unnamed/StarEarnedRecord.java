package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One star earned record as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class StarEarnedRecord {

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    @SerializedName("totalBadgeEarned")
    private int totalBadgeEarned;

    /**
     * Creates an empty StarEarnedRecord.
     */
    public StarEarnedRecord() {
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets distrSalesmanCode.
     */
    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    /**
     * Sets totalBadgeEarned.
     */
    public void setTotalBadgeEarned(int totalBadgeEarned) {
        this.totalBadgeEarned = totalBadgeEarned;
    }
}
