package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * SurveyAnswer2 record read from and written to the server and the local tables.
 */
public class SurveyAnswer2 {

    @SerializedName("questionCode")
    private String questionCode;

    @SerializedName("questionDesc")
    private String questionDesc;

    @SerializedName("surveyAnswer")
    private String surveyAnswer;

    @SerializedName("photo")
    private String photo;

    /**
     * Creates an empty SurveyAnswer2.
     */
    public SurveyAnswer2() {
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
     * Returns questionDesc.
     */
    public String getQuestionDesc() {
        return questionDesc;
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
     * Returns photo.
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * Sets photo.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
