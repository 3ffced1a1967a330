/*
 * Holds one retailer's answer to one survey question, with the codes of who gave it and where.
 * Gson reads and writes each field under its SerializedName key, and screens fill it through the
 * setters. Only questionCode and surveyAnswer have getters; the other fields are read back out
 * through Gson serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One survey answer2 as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class StoredSurveyAnswer {

    @SerializedName("questionCode")
    private String questionCode;

    /**
     * questionDesc and the fields below it have setters only. A field never set stays null, and
     * Gson by default leaves null fields out of the JSON it writes.
     */
    @SerializedName("questionDesc")
    private String questionDesc;

    @SerializedName("surveyAnswer")
    private String surveyAnswer;

    /**
     * photo is kept as whatever string the caller passes; nothing here checks or converts it.
     */
    @SerializedName("photo")
    private String photo;

    @SerializedName("distCode")
    private String distCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("surveyCode")
    private String surveyCode;

    /**
     * uploadStatus is free text; this class neither checks nor changes it, so callers decide its
     * values.
     */
    @SerializedName("uploadStatus")
    private String uploadStatus;

    /**
     * Latitude and longitude are kept as strings, so no number parsing or rounding happens here;
     * the text passed in is serialized as it is.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * typeParameter is likewise passed through unchanged.
     */
    @SerializedName("typeParameter")
    private String typeParameter;

    /**
     * Creates an empty StoredSurveyAnswer.
     */
    public StoredSurveyAnswer() {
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
     * Sets questionDesc.
     */
    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    /**
     * Returns surveyAnswer.
     */
    public String getSurveyAnswer() {
        return surveyAnswer;
    }

    /**
     * Sets surveyAnswer.
     */
    public void setSurveyAnswer(String surveyAnswer) {
        this.surveyAnswer = surveyAnswer;
    }

    /**
     * Sets photo.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Sets surveyCode.
     */
    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

    /**
     * Sets uploadStatus.
     */
    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets typeParameter.
     */
    public void setTypeParameter(String typeParameter) {
        this.typeParameter = typeParameter;
    }
}
