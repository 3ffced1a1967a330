/*
 * Mutable record for one retailer in a visit list: identity and address, category, group and class
 * codes and names, coordinates as strings, targets and achievement figures, billing, delivery and
 * verification flags, display colours, and sequence and rank. Every accessor reads or writes one
 * field directly, with no validation and nothing computed, so any rule about which values are
 * valid lives with the callers that fill and read it.
 */
package unnamed;

import java.util.List;

public class RetailerVisitData {

    /**
     * Public and also exposed through isEnrolmentAvailable() and setEnrolmentAvailable, so code
     * may read or write it either way; both paths touch this same field.
     */
    public boolean isEnrolmentAvailable;
    /**
     * Both start false and are set independently of each other and of the other fields.
     */
    private boolean visited;
    private boolean billed;
    /**
     * The identity strings start as null, unlike most other string fields here, so callers reading
     * them before they are set must allow for null.
     */
    private String retailerCode;
    private String retailerName;
    private String retailerAddress1;
    /**
     * Initialized to the empty string so a new record returns "" rather than null; a setter can
     * still store null.
     */
    private String subCategoryName = "";
    private String categoryName = "";
    /**
     * Coordinates are kept as strings with an empty default; nothing here parses or checks them.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * The subcategory and category codes have no default and start as null, while their matching
     * names start empty.
     */
    private String subCategoryCode;
    private String categoryCode;
    private String groupCode = "";
    private String groupName = "";
    private String classCode = "";
    private String className = "";
    /**
     * Both start null until their setters run.
     */
    private com.lantalio.productsfa.support.SalesHelper.ValidationStatus geoTagStatus;
    private List<com.lantalio.productsfa.models.AttributeItem> attributeList;

    /**
     * Plain ints, so they default to 0; nothing here derives balanceTarget from target and
     * achieved.
     */
    private int balanceTarget;
    private int target;
    private int achieved;
    /**
     * Stored as given, not computed from achieved and target.
     */
    private float achievedPercentMtd;
    /**
     * Boxed Doubles: l3mAvg and mtd stay null until set, so unboxing an unset value into a double
     * throws NullPointerException.
     */
    private Double l3mAvg;
    private Double mtd;
    private Double mtdValTarget;
    /**
     * The chained assignment first sets mtdValTarget to 0.0 and then gives distance that same
     * value, so both start at 0.0 instead of null.
     */
    private Double distance = mtdValTarget = 0.0;
    /**
     * Both are strings; pendingAmount starts empty, while lastBilledDate starts null.
     */
    private String pendingAmount = "";
    private String lastBilledDate;
    private String pgm = "";
    private String approvedFlag = "";
    private String routeCode = "";
    /**
     * Display colours are stored as strings with empty defaults; nothing here checks their format.
     */
    private String textColor = "";
    private String indicatorColor = "";
    private String colorCode = "";
    private String mustCustomer = "";
    /**
     * verifiedFlag starts as "N", as pobAvailable does below, while other flag strings such as
     * mustCustomer start empty.
     */
    private String verifiedFlag = "N";
    /**
     * Boxed Integers defaulting to 0; their setters accept null, after which the getters return
     * null.
     */
    private Integer actualMonthCoverage = 0;
    private Integer actualMonthProductivity = 0;
    private String remarks = "";
    private String orderVisit = "";
    private String deliveryStatus = "";
    private String isStrVisit = "";
    private String pobAvailable = "N";
    /**
     * Defaults to "SN"; it is read and written through getOTPSubmitted and setOTPSubmitted, whose
     * capitalisation differs from the field name.
     */
    private String otpSubmitted = "SN";
    /**
     * seqNo starts at 1 and rank at 0; neither setter checks range or duplicates across records.
     */
    private int seqNo = 1;
    private int rank = 0;

    public RetailerVisitData() {
    }


    public int getAchieved() {
        return achieved;
    }

    public float getAchievedPercentMtd() {
        return achievedPercentMtd;
    }

    public Integer getActualMonthCoverage() {
        return actualMonthCoverage;
    }

    public Integer getActualMonthProductivity() {
        return actualMonthProductivity;
    }

    public String getApprovedFlag() {
        return approvedFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this record.
     */
    public List<com.lantalio.productsfa.models.AttributeItem> getAttributeList() {
        return attributeList;
    }

    public int getBalanceTarget() {
        return balanceTarget;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public Double getDistance() {
        return distance;
    }

    public com.lantalio.productsfa.support.SalesHelper.ValidationStatus getGeoTagStatus() {
        return geoTagStatus;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getIsStrVisit() {
        return isStrVisit;
    }

    public Double getL3mAvg() {
        return l3mAvg;
    }

    public String getLastBilledDate() {
        return lastBilledDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Double getMtd() {
        return mtd;
    }

    public Double getMtdValTarget() {
        return mtdValTarget;
    }

    public String getMustCustomer() {
        return mustCustomer;
    }

    public String getOTPSubmitted() {
        return otpSubmitted;
    }

    public String getOrderVisit() {
        return orderVisit;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public String getPgm() {
        return pgm;
    }

    public String getPobAvailable() {
        return pobAvailable;
    }

    public int getRank() {
        return rank;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRetailerAddress1() {
        return retailerAddress1;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public int getTarget() {
        return target;
    }

    public String getTextColor() {
        return textColor;
    }


    public String getVerifiedFlag() {
        return verifiedFlag;
    }

    public boolean isBilled() {
        return billed;
    }

    /**
     * Reads the public field of the same name, so it reflects any direct write to that field.
     */
    public boolean isEnrolmentAvailable() {
        return isEnrolmentAvailable;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setAchieved(int achieved) {
        this.achieved = achieved;
    }

    public void setAchievedPercentMtd(float achievedPercentMtd) {
        this.achievedPercentMtd = achievedPercentMtd;
    }

    public void setActualMonthCoverage(Integer actualMonthCoverage) {
        this.actualMonthCoverage = actualMonthCoverage;
    }

    public void setActualMonthProductivity(Integer actualMonthProductivity) {
        this.actualMonthProductivity = actualMonthProductivity;
    }

    public void setApprovedFlag(String approvedFlag) {
        this.approvedFlag = approvedFlag;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show through
     * getAttributeList.
     */
    public void setAttributeList(List<com.lantalio.productsfa.models.AttributeItem> attributeList) {
        this.attributeList = attributeList;
    }

    public void setBalanceTarget(int balanceTarget) {
        this.balanceTarget = balanceTarget;
    }


    public void setBilled(boolean billed) {
        this.billed = billed;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Accepts null, which replaces the 0.0 default; getDistance then returns null.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Writes the public isEnrolmentAvailable field, the same one read by isEnrolmentAvailable().
     */
    public void setEnrolmentAvailable(boolean enrolmentAvailable) {
        isEnrolmentAvailable = enrolmentAvailable;
    }

    public void setGeoTagStatus(com.lantalio.productsfa.support.SalesHelper.ValidationStatus geoTagStatus) {
        this.geoTagStatus = geoTagStatus;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setIsStrVisit(String isStrVisit) {
        this.isStrVisit = isStrVisit;
    }

    public void setL3mAvg(Double l3mAvg) {
        this.l3mAvg = l3mAvg;
    }

    public void setLastBilledDate(String lastBilledDate) {
        this.lastBilledDate = lastBilledDate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMtd(Double mtd) {
        this.mtd = mtd;
    }

    /**
     * As with setDistance, a null here replaces the 0.0 default with null.
     */
    public void setMtdValTarget(Double mtdValTarget) {
        this.mtdValTarget = mtdValTarget;
    }

    public void setMustCustomer(String mustCustomer) {
        this.mustCustomer = mustCustomer;
    }

    public void setOTPSubmitted(String OTPSubmitted) {
        this.otpSubmitted = OTPSubmitted;
    }

    public void setOrderVisit(String orderVisit) {
        this.orderVisit = orderVisit;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPgm(String pgm) {
        this.pgm = pgm;
    }

    public void setPobAvailable(String pobAvailable) {
        this.pobAvailable = pobAvailable;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRetailerAddress1(String retailerAddress1) {
        this.retailerAddress1 = retailerAddress1;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * No check here: zero, negative or repeated sequence numbers are stored as given.
     */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setVerifiedFlag(String verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Independent of setBilled; setting one does not change the other.
     */
    public void setVisited(boolean visited) {
        this.visited = visited;
    }
}
