package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One market visit status row as the server sends it for a company user and coverage date.
 */
public class MarketVisitStatus {

    @SerializedName("status")
    private String status;

    /**
     * Returns status.
     */
    public String getStatus() {
        return status;
    }
}
