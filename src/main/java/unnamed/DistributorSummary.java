/*
 * Plain mutable holder pairing a distributor's name with its count of red days, set and read
 * through accessors.
 */
package unnamed;

public class DistributorSummary {
    private String distributorName;
    private int totalRedDays;

    public String getDistributorName() {
        return distributorName;
    }

    public int getTotalRedDays() {
        return totalRedDays;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public void setTotalRedDays(int totalRedDays) {
        this.totalRedDays = totalRedDays;
    }
}
