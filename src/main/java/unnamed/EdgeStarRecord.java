package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One edge star record as the screens and tables use it; each field is sent and read under its
 * own name.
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
}
