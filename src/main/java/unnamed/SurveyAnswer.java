/*
 * Holds one survey question row together with its survey's group summary and a given answer:
 * survey and question codes, option, answer type, mandatory flags, the retailer and route,
 * position and display names. Gson fills and writes fields by SerializedName key, and screens use
 * the getters and setters. SurveyGroupAdapter reads surveyDescription, answerCount,
 * surveyGrouplist and isMandatory to draw a row as "answered/total" with a mark when isMandatory
 * equals "Y" in any case.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One survey answer as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class SurveyAnswer {

    /**
     * channelCode has a setter but no getter, so after it is set it leaves the object only through
     * Gson serialization.
     */
    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("surveyCode")
    private String surveyCode;

    @SerializedName("questionCode")
    private String questionCode;

    /**
     * optionNo also has only a setter; as a String it keeps any leading zeros or non-digit text
     * the source sends.
     */
    @SerializedName("optionNo")
    private String optionNo;

    @SerializedName("optionDesc")
    private String optionDesc;

    @SerializedName("surveyDescription")
    private String surveyDescription;

    /**
     * groupCode and classCode have setters only, like channelCode.
     */
    @SerializedName("groupCode")
    private String groupCode;

    @SerializedName("classCode")
    private String classCode;

    /**
     * isMandatory is a string flag, not a boolean. SurveyGroupAdapter counts only "Y" with case
     * ignored as mandatory, so "y" shows the mark but "1", "true" or null do not.
     */
    @SerializedName("isMandatory")
    private String isMandatory;

    @SerializedName("questionDescription")
    private String questionDescription;

    /**
     * answerType and camera are passed through unchanged; this class does not check them against
     * any set of values.
     */
    @SerializedName("answerType")
    private String answerType;

    @SerializedName("camera")
    private String camera;

    /**
     * surveyGrouplist and answerCount are ints, so they are 0 when the JSON lacks them; a group
     * with neither shows as "0/0".
     */
    @SerializedName("surveyGrouplist")
    private int surveyGrouplist;

    @SerializedName("answerCount")
    private int answerCount;

    /**
     * The Java field name can change freely, but the SerializedName value must match the JSON key
     * exactly, spelling included, or the field stays null.
     */
    @SerializedName("surveyResponceCode")
    private String surveyResponceCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    /**
     * surveyDate is a plain string; nothing here parses it or checks its format.
     */
    @SerializedName("surveyDate")
    private String surveyDate;

    @SerializedName("isSurveyMandatory")
    private String isSurveyMandatory;

    /**
     * distnace has a getter but no setter, so it gets a value through Gson from the "distnace" key
     * rather than through code here.
     */
    @SerializedName("distnace")
    private String distnace;

    @SerializedName("answer")
    private String answer;

    /**
     * Latitude and longitude stay strings; no parsing or rounding happens in this class.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * formDesc's setter sits at the end of the class with its parameter named value; it stores
     * this same field.
     */
    @SerializedName("formDesc")
    private String formDesc;

    @SerializedName("cmpCustomerCode")
    private String cmpCustomerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("dstrSalesmanName")
    private String dstrSalesmanName;

    @SerializedName("routeName")
    private String routeName;

    /**
     * distrCode and salesmanCode have setters only, so they leave the object through Gson
     * serialization.
     */
    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    /**
     * Creates an empty SurveyAnswer.
     */
    public SurveyAnswer() {
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Returns surveyCode.
     */
    public String getSurveyCode() {
        return surveyCode;
    }

    /**
     * Sets surveyCode.
     */
    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

    /**
     * Returns questionCode.
     */
    public String getQuestionCode() {
        return questionCode;
    }

    /**
     * Sets questionCode.
     */
    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    /**
     * Sets optionNo.
     */
    public void setOptionNo(String optionNo) {
        this.optionNo = optionNo;
    }

    /**
     * Returns optionDesc.
     */
    public String getOptionDesc() {
        return optionDesc;
    }

    /**
     * Sets optionDesc.
     */
    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    /**
     * Returns surveyDescription.
     */
    public String getSurveyDescription() {
        return surveyDescription;
    }

    /**
     * Sets surveyDescription.
     */
    public void setSurveyDescription(String surveyDescription) {
        this.surveyDescription = surveyDescription;
    }

    /**
     * Sets groupCode.
     */
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * Sets classCode.
     */
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns isMandatory.
     */
    public String getIsMandatory() {
        return isMandatory;
    }

    /**
     * Sets isMandatory.
     */
    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    /**
     * Returns questionDescription.
     */
    public String getQuestionDescription() {
        return questionDescription;
    }

    /**
     * Sets questionDescription.
     */
    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    /**
     * Returns answerType.
     */
    public String getAnswerType() {
        return answerType;
    }

    /**
     * Sets answerType.
     */
    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    /**
     * Returns camera.
     */
    public String getCamera() {
        return camera;
    }

    /**
     * Sets camera.
     */
    public void setCamera(String camera) {
        this.camera = camera;
    }

    /**
     * Sets surveyGrouplist.
     */
    public void setSurveyGrouplist(int surveyGrouplist) {
        this.surveyGrouplist = surveyGrouplist;
    }

    /**
     * Sets answerCount.
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Returns surveyGrouplist, the number of questions in the group.
     */
    public int getSurveyGrouplist() {
        // SurveyGroupAdapter prints this after the slash. No division uses it, so a 0 just shows
        // as "/0".
        return surveyGrouplist;
    }

    /**
     * Returns answerCount, the number of the group's questions answered.
     */
    public int getAnswerCount() {
        // Printed before the slash; for example answerCount 3 with surveyGrouplist 5 shows "3/5".
        // Nothing here keeps it at or below surveyGrouplist.
        return answerCount;
    }

    /**
     * Returns surveyResponceCode.
     */
    public String getSurveyResponceCode() {
        return surveyResponceCode;
    }

    /**
     * Sets surveyResponceCode.
     */
    public void setSurveyResponceCode(String surveyResponceCode) {
        this.surveyResponceCode = surveyResponceCode;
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
     * Returns surveyDate.
     */
    public String getSurveyDate() {
        return surveyDate;
    }

    /**
     * Sets surveyDate.
     */
    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    /**
     * Returns isSurveyMandatory.
     */
    public String getIsSurveyMandatory() {
        // isSurveyMandatory is a separate flag from isMandatory; the adapter shown reads only
        // isMandatory.
        return isSurveyMandatory;
    }

    /**
     * Sets isSurveyMandatory.
     */
    public void setIsSurveyMandatory(String isSurveyMandatory) {
        this.isSurveyMandatory = isSurveyMandatory;
    }

    /**
     * Returns distnace.
     */
    public String getDistnace() {
        // Returns the raw string as received, without conversion to a number.
        return distnace;
    }

    /**
     * Returns answer.
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * Sets answer.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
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
     * Returns formDesc.
     */
    public String getFormDesc() {
        return formDesc;
    }

    /**
     * Returns cmpCustomerCode.
     */
    public String getCmpCustomerCode() {
        return cmpCustomerCode;
    }

    /**
     * Sets cmpCustomerCode.
     */
    public void setCmpCustomerCode(String cmpCustomerCode) {
        this.cmpCustomerCode = cmpCustomerCode;
    }

    /**
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns dstrSalesmanName.
     */
    public String getDstrSalesmanName() {
        return dstrSalesmanName;
    }

    /**
     * Sets dstrSalesmanName.
     */
    public void setDstrSalesmanName(String dstrSalesmanName) {
        this.dstrSalesmanName = dstrSalesmanName;
    }

    /**
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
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

    /**
     * Sets formDesc.
     */
    public void setFormDesc(String value) {
        this.formDesc = value;
    }
}
