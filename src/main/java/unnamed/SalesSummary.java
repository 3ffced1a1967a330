/*
 * Mutable holder for an outlet count and two double totals, sales and volume; each field is zero
 * until set, and nothing checks or derives the values.
 */
package unnamed;

public class SalesSummary {

    private int outletCount;
    private double totalSales;
    private double totalVolume;

    public int getOutletCount() {
        return outletCount;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public void setOutletCount(int outletCount) {
        this.outletCount = outletCount;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }
}
