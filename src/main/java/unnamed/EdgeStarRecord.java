package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * EdgeStarRecord record read from and written to the server and the local tables.
 */
public class EdgeStarRecord {

    @SerializedName("totalBadgeEarned")
    private String totalBadgeEarned;

    /**
     * Creates an empty EdgeStarRecord.
     */
    public EdgeStarRecord() {
    }

    /**
     * Returns totalBadgeEarned.
     */
    public String getTotalBadgeEarned() {
        return totalBadgeEarned;
    }

    /**
     * Sets totalBadgeEarned.
     */
    public void setTotalBadgeEarned(String totalBadgeEarned) {
        this.totalBadgeEarned = totalBadgeEarned;
    }
}
