package unnamed;

/**
 * Sales summary figures for a distributor, salesman, channel and group.
 */
public class SalesSummary2 {
    /**
     * Codes and names default to "" rather than null.
     */
    private String distCode = "";
    private String salesmanCode = "";
    private String channelCode = "";
    private String channelName = "";
    private String subChannelCode = "";
    private String groupCode = "";
    private String groupName = "";
    private Integer billedOutlet;
    private Double totAmout;
    private Double totOrderVal;
    private Integer eco;

    public SalesSummary2() {
        // The numeric fields start at 0 and 0.0, so getters return zero until set. The setters
        // accept null.
        this.billedOutlet = this.eco = 0;
        this.totAmout = this.totOrderVal = (double) 0;
    }

    public String getDistCode() {
        return this.distCode;
    }

    public void setDistCode(String str) {
        this.distCode = str;
    }

    public String getSalesmanCode() {
        return this.salesmanCode;
    }

    public void setSalesmanCode(String str) {
        this.salesmanCode = str;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public void setChannelCode(String str) {
        this.channelCode = str;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String str) {
        this.channelName = str;
    }

    public String getGroupCode() {
        return this.groupCode;
    }

    public void setGroupCode(String str) {
        this.groupCode = str;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String str) {
        this.groupName = str;
    }

    public String getSubChannelCode() {
        return this.subChannelCode;
    }

    public void setSubChannelCode(String str) {
        this.subChannelCode = str;
    }

    public Integer getBilledOutlet() {
        return this.billedOutlet;
    }

    public void setBilledOutlet(Integer num) {
        this.billedOutlet = num;
    }

    public Double getTotAmout() {
        return this.totAmout;
    }

    public void setTotAmout(Double d) {
        this.totAmout = d;
    }

    public Double getTotOrderVal() {
        return this.totOrderVal;
    }

    public void setTotOrderVal(Double d) {
        this.totOrderVal = d;
    }

    public Integer getEco() {
        return this.eco;
    }

    public void setEco(Integer num) {
        this.eco = num;
    }
}
