/*
 * Mutable data holder for one salesman visit record, with plain getters and setters that neither
 * validate nor copy. The constructor sets orderVisit to "N". Several string fields start as "",
 * the coordinates and distance start at 0.0, and image starts as an empty list. All other fields
 * start null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DistrSalesman {

    /**
     * A field with no initializer, like this one, stays null until it is set, unlike the fields
     * below that start as "".
     */
    private String distrSalesmanCode;
    private String shLevelCode;
    private String shValueCode;
    private String userCode;
    private String marketVisitTime;
    /**
     * Starts as an empty string, so the getter returns "" rather than null if the field is never
     * set.
     */
    private String remarks = "";
    private String marketVisitDt = "";
    private String marketVisited = "";
    private String uploadFlag = "";
    private String distrCode;
    private String customerCode;
    private String routeCode;
    private String orderVisit;
    private String cmpCode;
    private String userName;
    /**
     * The outlet counts are stored as strings, so callers must parse them before doing arithmetic;
     * nothing here checks that they are numeric.
     */
    private String noOfOutletVisited;
    private String noOfPlannedOutletVisited;
    private String noOfPlannedOutlet;
    private String noOfUnPlannedOutletVisited;
    /**
     * Boxed Double that starts at 0.0. The getter returns 0.0 if the field is never set, but null
     * after setLatitude(null).
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Each instance starts with its own empty list, so adding to the list from getImage() changes
     * this object.
     */
    private List<String> image = new ArrayList<>();
    private String isPlanned = "";
    /**
     * This string is set separately from the numeric distance field, and nothing keeps the two in
     * agreement.
     */
    private String distanceCovered = "";
    private Double distance = 0.0;
    private String stationCode = "";
    private String coverageDt = "";
    private String salesForceLevelCode = "";
    /**
     * The actual coordinates are held as strings, separate from the Double latitude and longitude
     * fields.
     */
    private String actualLatitude = "";
    private String actualLongitude = "";
    private String isDeviated = "";

    /**
     * Sets orderVisit to "N", the only default assigned in the constructor rather than where the
     * field is declared.
     */
    public DistrSalesman() {
        this.orderVisit = "N";
    }


    public String getActualLatitude() {
        return actualLatitude;
    }

    public void setActualLatitude(String actualLatitude) {
        this.actualLatitude = actualLatitude;
    }

    public String getActualLongitude() {
        return actualLongitude;
    }

    public void setActualLongitude(String actualLongitude) {
        this.actualLongitude = actualLongitude;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public String getCoverageDt() {
        return coverageDt;
    }

    public void setCoverageDt(String coverageDt) {
        this.coverageDt = coverageDt;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns 0.0 if never set.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getDistanceCovered() {
        return distanceCovered;
    }

    public void setDistanceCovered(String distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it change this
     * object's state.
     */
    public List<String> getImage() {
        return image;
    }

    /**
     * Stores the reference it is given; passing null makes later getImage calls return null.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getIsDeviated() {
        return isDeviated;
    }

    public void setIsDeviated(String isDeviated) {
        this.isDeviated = isDeviated;
    }

    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMarketVisitDt() {
        return marketVisitDt;
    }

    public void setMarketVisitDt(String marketVisitDt) {
        this.marketVisitDt = marketVisitDt;
    }

    public String getMarketVisitTime() {
        return marketVisitTime;
    }

    public void setMarketVisitTime(String marketVisitTime) {
        this.marketVisitTime = marketVisitTime;
    }

    public String getMarketVisited() {
        return marketVisited;
    }

    public void setMarketVisited(String marketVisited) {
        this.marketVisited = marketVisited;
    }

    public String getNoOfOutletVisited() {
        return noOfOutletVisited;
    }

    public void setNoOfOutletVisited(String noOfOutletVisited) {
        this.noOfOutletVisited = noOfOutletVisited;
    }

    public String getNoOfPlannedOutlet() {
        return noOfPlannedOutlet;
    }

    public void setNoOfPlannedOutlet(String noOfPlannedOutlet) {
        this.noOfPlannedOutlet = noOfPlannedOutlet;
    }

    public String getNoOfPlannedOutletVisited() {
        return noOfPlannedOutletVisited;
    }

    public void setNoOfPlannedOutletVisited(String noOfPlannedOutletVisited) {
        this.noOfPlannedOutletVisited = noOfPlannedOutletVisited;
    }

    public String getNoOfUnPlannedOutletVisited() {
        return noOfUnPlannedOutletVisited;
    }

    public void setNoOfUnPlannedOutletVisited(String noOfUnPlannedOutletVisited) {
        this.noOfUnPlannedOutletVisited = noOfUnPlannedOutletVisited;
    }

    /**
     * Returns "N" unless setOrderVisit has been called.
     */
    public String getOrderVisit() {
        return orderVisit;
    }

    /**
     * Accepts any string, including null, without checking it.
     */
    public void setOrderVisit(String orderVisit) {
        this.orderVisit = orderVisit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getSalesForceLevelCode() {
        return salesForceLevelCode;
    }

    public void setSalesForceLevelCode(String salesForceLevelCode) {
        this.salesForceLevelCode = salesForceLevelCode;
    }

    public String getShLevelCode() {
        return shLevelCode;
    }

    public void setShLevelCode(String shLevelCode) {
        this.shLevelCode = shLevelCode;
    }

    public String getShValueCode() {
        return shValueCode;
    }

    public void setShValueCode(String shValueCode) {
        this.shValueCode = shValueCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
