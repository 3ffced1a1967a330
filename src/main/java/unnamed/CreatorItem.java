package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One creator item as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class CreatorItem {

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("ansType")
    private String ansType;

    @SerializedName("ans")
    private String ans;

    @SerializedName("imgType")
    private String imgType;

    @SerializedName("creatorCode")
    private String creatorCode;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("classCode")
    private String classCode;

    @SerializedName("subChannelCode")
    private String subChannelCode;

    @SerializedName("groupCode")
    private String groupCode;

    @SerializedName("upload")
    private String upload;

    /**
     * Creates an empty CreatorItem.
     */
    public CreatorItem() {
    }

    /**
     * Returns questionText.
     */
    public String getQuestionText() {
        return questionText;
    }

    /**
     * Sets questionText.
     */
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * Returns ansType.
     */
    public String getAnsType() {
        return ansType;
    }

    /**
     * Sets ansType.
     */
    public void setAnsType(String ansType) {
        this.ansType = ansType;
    }

    /**
     * Returns ans.
     */
    public String getAns() {
        return ans;
    }

    /**
     * Sets ans.
     */
    public void setAns(String ans) {
        this.ans = ans;
    }

    /**
     * Returns imgType.
     */
    public String getImgType() {
        return imgType;
    }

    /**
     * Sets imgType.
     */
    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    /**
     * Returns creatorCode.
     */
    public String getCreatorCode() {
        return creatorCode;
    }

    /**
     * Sets creatorCode.
     */
    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    /**
     * Returns channelCode.
     */
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Returns classCode.
     */
    public String getClassCode() {
        return classCode;
    }

    /**
     * Sets classCode.
     */
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns subChannelCode.
     */
    public String getSubChannelCode() {
        return subChannelCode;
    }

    /**
     * Sets subChannelCode.
     */
    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    /**
     * Sets groupCode.
     */
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * Sets upload.
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }
}
