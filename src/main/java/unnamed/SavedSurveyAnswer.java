package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One saved survey answer as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class SavedSurveyAnswer {

    @SerializedName("questionCode")
    private String questionCode;

    @SerializedName("surveyAnswer")
    private String surveyAnswer;

    @SerializedName("photo")
    private String photo;

    /**
     * Creates an empty SavedSurveyAnswer.
     */
    public SavedSurveyAnswer() {
    }

    /**
     * Returns questionCode.
     */
    public String getQuestionCode() {
        return questionCode;
    }

    /**
     * Returns surveyAnswer.
     */
    public String getSurveyAnswer() {
        return surveyAnswer;
    }

    /**
     * Returns photo.
     */
    public String getPhoto() {
        return photo;
    }
}
