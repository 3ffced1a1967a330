/*
 * Mutable record of twenty String fields covering company, customer, distributor, salesman, route,
 * location, image path, timing, upload flag and visibility details. Every field starts as null,
 * and each setter stores its argument with no checks. Callers must therefore handle null and empty
 * values on read.
 */
package unnamed;

public class PhotoRecord {
    private String cmpCode;
    private String cmpCustomerCode;
    private String customerCode;
    /**
     * Held alongside customerCode and cmpCustomerCode; nothing here keeps the name and codes
     * consistent.
     */
    private String customerName;
    private String distrCode;
    private String distrSalesmanCode;
    private String distrSalesmanName;
    /**
     * Start and end times are free-form strings; their format depends entirely on whoever fills
     * the record.
     */
    private String endTime;
    /**
     * Stored as plain text; nothing here checks that a file exists at this path.
     */
    private String imagePath;
    /**
     * Latitude and longitude are strings, so values are never parsed or range-checked here.
     */
    private String latitude;
    private String longitude;
    private String message;
    /**
     * Like the other date fields, this is plain text and is never converted or compared.
     */
    private String modDt;
    private String routeCode;
    private String routeName;
    private String startTime;
    /**
     * Any string is accepted here; no set of allowed flag values is enforced.
     */
    private String uploadFlag;
    private String visibilityDt;
    /**
     * Kept as a String even though it is a number, so leading zeros are preserved as given.
     */
    private String visibilityNo;
    private String visibilityType;

    /**
     * Each getter returns the field as stored, or null if its setter was never called.
     */
    public String getCmpCode() {
        return this.cmpCode;
    }

    public String getCmpCustomerCode() {
        return this.cmpCustomerCode;
    }

    public String getCustomerCode() {
        return this.customerCode;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getDistrCode() {
        return this.distrCode;
    }

    public String getDistrSalesmanCode() {
        return this.distrSalesmanCode;
    }

    public String getDistrSalesmanName() {
        return this.distrSalesmanName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMessage() {
        return this.message;
    }

    public String getModDt() {
        return this.modDt;
    }

    public String getRouteCode() {
        return this.routeCode;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getUploadFlag() {
        return this.uploadFlag;
    }

    public String getVisibilityDt() {
        return this.visibilityDt;
    }

    public String getVisibilityNo() {
        return this.visibilityNo;
    }

    public String getVisibilityType() {
        return this.visibilityType;
    }

    /**
     * Each setter replaces the field with the given reference, including null or an empty string.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCmpCustomerCode(String cmpCustomerCode) {
        this.cmpCustomerCode = cmpCustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Takes the text as given; pair it with setLongitude so the two coordinates stay consistent.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setVisibilityDt(String visibilityDt) {
        this.visibilityDt = visibilityDt;
    }

    public void setVisibilityNo(String visibilityNo) {
        this.visibilityNo = visibilityNo;
    }

    public void setVisibilityType(String visibilityType) {
        this.visibilityType = visibilityType;
    }
}
