/*
 * Mutable holder for one beat-coverage row: beat, distributor and salesman names, order date,
 * order count and value, olPlanned and olCovered, and coverage and productivity figures, each read
 * and written through a plain getter and setter.
 */
package unnamed;

public class BeatCoverageRecord {
    /**
     * Each string field is null and each int field is 0 until its setter runs. No value is checked
     * or converted.
     */
    private String beatName;
    /**
     * Only coverage and productivity are ints. The order count, order value and the ol fields are
     * kept as strings, so this class does no parsing or arithmetic.
     */
    private int coverage;
    private String distrName;
    private String noOfOrder;
    private String olCovered;
    private String olPlanned;
    private String orderDate;
    private String orderValue;
    private int productivity;
    private String salesmanName;

    public String getBeatName() {
        return beatName;
    }

    public int getCoverage() {
        return coverage;
    }

    public String getDistrName() {
        return distrName;
    }

    public String getNoOfOrder() {
        return noOfOrder;
    }

    public String getOlCovered() {
        return olCovered;
    }

    public String getOlPlanned() {
        return olPlanned;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public int getProductivity() {
        return productivity;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    public void setCoverage(int coverage) {
        this.coverage = coverage;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setNoOfOrder(String noOfOrder) {
        this.noOfOrder = noOfOrder;
    }

    public void setOlCovered(String olCovered) {
        this.olCovered = olCovered;
    }

    public void setOlPlanned(String olPlanned) {
        this.olPlanned = olPlanned;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public void setProductivity(int productivity) {
        this.productivity = productivity;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }
}
