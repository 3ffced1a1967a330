/*
 * Holds one feedback entry as plain strings: customer and route, number and type, message and
 * image, the date, a location and a start and end time, plus company, distributor and salesman
 * codes. Gson maps each field to the JSON key in its SerializedName, which here equals the field
 * name, so a Java field can be renamed without changing the wire key. The class does no checking
 * or conversion: each setter stores its argument as given, null included, and each getter returns
 * the stored value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback as the screens and tables use it; each field is sent and read under its own name.
 */
public class Feedback {

    /**
     * These annotations fix the JSON keys; Gson reads and writes the private fields directly by
     * reflection, so the getters and setters serve only application code.
     */
    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("feedbackNo")
    private String feedbackNo;

    @SerializedName("feedbackType")
    private String feedbackType;

    @SerializedName("message")
    private String message;

    @SerializedName("feedbackImage")
    private String feedbackImage;

    @SerializedName("feedbackDate")
    private String feedbackDate;

    /**
     * Latitude and longitude are kept as text, so any parsing to numbers and any range check falls
     * to the code that reads them.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Start and end times are plain strings, and nothing here enforces an order between them.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * The three codes below have setters but no getters; Gson still writes them out when the
     * object is serialized, because it works on the fields rather than on accessors.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    /**
     * Creates an empty Feedback.
     */
    public Feedback() {
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns feedbackNo.
     */
    public String getFeedbackNo() {
        return feedbackNo;
    }

    /**
     * Sets feedbackNo.
     */
    public void setFeedbackNo(String feedbackNo) {
        this.feedbackNo = feedbackNo;
    }

    /**
     * Returns feedbackType.
     */
    public String getFeedbackType() {
        return feedbackType;
    }

    /**
     * Sets feedbackType.
     */
    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Returns message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns feedbackImage.
     */
    public String getFeedbackImage() {
        return feedbackImage;
    }

    /**
     * Sets feedbackImage.
     */
    public void setFeedbackImage(String feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    /**
     * Returns feedbackDate.
     */
    public String getFeedbackDate() {
        return feedbackDate;
    }

    /**
     * Sets feedbackDate.
     */
    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        // Nothing in this class reads these three values back, so they leave the object only
        // through serialization.
        this.cmpCode = cmpCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }
}
