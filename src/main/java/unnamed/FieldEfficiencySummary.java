/*
 * Holds one row of field sales summary figures, keyed by distributor, salesman, channel,
 * sub-channel and group codes, with counts for billed outlets and eco plus two money totals. No
 * value is computed here: callers fill the row through the setters and read it back through the
 * getters. Code fields start as empty strings and numeric fields as zero, so a freshly built row
 * reads without null checks, though any setter can still store null.
 */
package unnamed;

public class FieldEfficiencySummary {
    private String distCode = "";
    private String salesmanCode = "";
    private String channelCode = "";
    private String channelName = "";
    private String subChannelCode = "";
    private String groupCode = "";
    private String groupName = "";
    /**
     * Starts at 0 through the constructor rather than at its declaration, like the other three
     * numeric fields.
     */
    private Integer billedOutlet;
    private Double totAmout;
    private Double totOrderVal;
    private Integer eco;

    /**
     * The chained assignments set both Integer fields to 0 and both Double fields to 0.0; the
     * (double) cast makes the literal a double so it boxes to Double.
     */
    public FieldEfficiencySummary() {
        this.billedOutlet = this.eco = 0;
        this.totAmout = this.totOrderVal = (double) 0;
    }

    public String getDistCode() {
        return this.distCode;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public String getSalesmanCode() {
        return this.salesmanCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getGroupCode() {
        return this.groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSubChannelCode() {
        return this.subChannelCode;
    }

    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    public Integer getBilledOutlet() {
        return this.billedOutlet;
    }

    public void setBilledOutlet(Integer billedOutlet) {
        this.billedOutlet = billedOutlet;
    }

    public Double getTotAmout() {
        return this.totAmout;
    }

    public void setTotAmout(Double totAmout) {
        this.totAmout = totAmout;
    }

    public Double getTotOrderVal() {
        return this.totOrderVal;
    }

    public void setTotOrderVal(Double totOrderVal) {
        this.totOrderVal = totOrderVal;
    }

    public Integer getEco() {
        return this.eco;
    }

    public void setEco(Integer eco) {
        this.eco = eco;
    }
}
