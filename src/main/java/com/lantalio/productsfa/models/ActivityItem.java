/*
 * Holds one activity entry, either a header row or a question, with its classification codes and
 * names, its answer options and the answer state collected for it, and passes it between Android
 * components as a Parcelable. Callers build an item with the no-arg constructor and the setters.
 * writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds a copy through the Parcel
 * constructor, which reads them back in exactly the same order. Answer options travel as
 * ActivityInfo objects through that type's own CREATOR.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityItem implements Parcelable {
    /**
     * Android uses this to rebuild items from a Parcel: createFromParcel hands off to the
     * protected Parcel constructor, and newArray returns an empty array of the requested size.
     */
    public static final Creator<ActivityItem> CREATOR = new Creator<ActivityItem>() {
        @Override
        public ActivityItem createFromParcel(Parcel in) {
            return new ActivityItem(in);
        }

        @Override
        public ActivityItem[] newArray(int size) {
            return new ActivityItem[size];
        }
    };
    /**
     * String fields start as empty strings, so getters on a freshly built item return "" rather
     * than null. The Parcel constructor replaces them with whatever was written, which is null if
     * a setter stored null.
     */
    private String id = "";
    private String cmpCode = "";
    private String distrCode = "";
    private String activityDesc = "";
    private String activityStatus = "";
    private String headerName = "";

    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isHeader = false;

    private String channelCode = "";
    private String channelName = "";

    private String subChannelCode = "";
    private String subChannelName = "";

    private String groupCode = "";
    private String groupName = "";

    private String classCode = "";
    private String className = "";

    private String createdDate = "";

    private String customerCode = "";

    //photo
    private String photoCapture = "false";

    /**
     * Parcelled as a typed list, so ActivityInfo must keep its own CREATOR in step with its
     * writeToParcel.
     */
    private List<ActivityInfo> answerKeyList = new ArrayList<>();
    private List<String> answeredList = new ArrayList<>();
    private String[] arrayAnswer = new String[]{};
    private String inputTextAnswer = "";
    /**
     * Neither written nor read by the Parcel methods, so an item rebuilt from a Parcel always
     * starts with a new empty map, whatever the source held.
     */
    private Map<String, Boolean> selectedAnswerMap = new HashMap<>();
    /**
     * Starts at -1 and is parcelled as a plain int, so -1 survives a round trip unchanged.
     */
    private int selectedRadioButtonId = -1;
    private boolean isAnswered = false;
    private boolean isQuestionCompleted = false;
    private String image = "";
    private boolean isPhoto = false;
    /**
     * Has no initializer, so it is null until set; writeString and readString carry that null
     * through a Parcel.
     */
    private String serialNo;
    /**
     * Defaults to "N" and is read and written through getIsQuestionMandatory and
     * setIsQuestionMandatory, whose names differ from the field's.
     */
    private String activityMandatory = "N";
    /**
     * Defaults to 0; together with isImageMandatory it forms the last two values of the Parcel
     * layout.
     */
    private int length;
    private String isImageMandatory = "";

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field in one method without the same change in the other shifts every later read. For
     * example, if writeToParcel wrote channelCode before headerName, headerName would come back
     * holding the channel code.
     */
    protected ActivityItem(Parcel in) {
        id = in.readString();
        cmpCode = in.readString();
        distrCode = in.readString();
        activityDesc = in.readString();
        activityStatus = in.readString();
        headerName = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        isHeader = in.readByte() != 0;
        channelCode = in.readString();
        channelName = in.readString();
        subChannelCode = in.readString();
        subChannelName = in.readString();
        groupCode = in.readString();
        groupName = in.readString();
        classCode = in.readString();
        className = in.readString();
        createdDate = in.readString();
        customerCode = in.readString();
        photoCapture = in.readString();
        // Returns null when a null list was written, so in that case the field's empty-list
        // initializer is replaced by null.
        answerKeyList = in.createTypedArrayList(ActivityInfo.CREATOR);
        answeredList = in.createStringArrayList();
        // createStringArray likewise returns null if arrayAnswer was null when written.
        arrayAnswer = in.createStringArray();
        inputTextAnswer = in.readString();
        selectedRadioButtonId = in.readInt();
        isAnswered = in.readByte() != 0;
        isQuestionCompleted = in.readByte() != 0;
        image = in.readString();
        isPhoto = in.readByte() != 0;
        serialNo = in.readString();
        activityMandatory = in.readString();
        length = in.readInt();
        isImageMandatory = in.readString();
    }

    public ActivityItem() {
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    /**
     * Getters for the lists, the array and the map return the stored object itself, so changes a
     * caller makes to it are seen by this item.
     */
    public List<ActivityInfo> getAnswerKeyList() {
        return answerKeyList;
    }

    public List<String> getAnsweredList() {
        return answeredList;
    }

    public String[] getArrayAnswer() {
        return arrayAnswer;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInputTextAnswer() {
        return inputTextAnswer;
    }

    public String getIsImageMandatory() {
        return isImageMandatory;
    }

    public Boolean getIsPhoto() {
        return isPhoto;
    }

    /**
     * Returns activityMandatory, which is "N" unless a setter or a Parcel supplied another value.
     */
    public String getIsQuestionMandatory() {
        return activityMandatory;
    }

    public int getLength() {
        return length;
    }

    public String getPhotoCapture() {
        return photoCapture;
    }

    public Map<String, Boolean> getSelectedAnswerMap() {
        return selectedAnswerMap;
    }

    public int getSelectedRadioButtonId() {
        return selectedRadioButtonId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSubChannelCode() {
        return subChannelCode;
    }

    public String getSubChannelName() {
        return subChannelName;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isQuestionCompleted() {
        return isQuestionCompleted;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAnswerKeyList(List<ActivityInfo> answerKeyList) {
        this.answerKeyList = answerKeyList;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public void setAnsweredList(List<String> answeredList) {
        this.answeredList = answeredList;
    }

    public void setArrayAnswer(String[] arrayAnswer) {
        this.arrayAnswer = arrayAnswer;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInputTextAnswer(String inputTextAnswer) {
        this.inputTextAnswer = inputTextAnswer;
    }

    public void setIsImageMandatory(String isImageMandatory) {
        this.isImageMandatory = isImageMandatory;
    }

    /**
     * Takes a Boolean but stores a primitive, so passing null throws a NullPointerException during
     * unboxing.
     */
    public void setIsPhoto(Boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    public void setIsQuestionMandatory(String activityMandatory) {
        this.activityMandatory = activityMandatory;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPhotoCapture(String photoCapture) {
        this.photoCapture = photoCapture;
    }

    public void setQuestionCompleted(boolean questionCompleted) {
        isQuestionCompleted = questionCompleted;
    }

    public void setSelectedAnswerMap(Map<String, Boolean> selectedAnswerMap) {
        this.selectedAnswerMap = selectedAnswerMap;
    }

    public void setSelectedRadioButtonId(int selectedRadioButtonId) {
        this.selectedRadioButtonId = selectedRadioButtonId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cmpCode);
        dest.writeString(distrCode);
        dest.writeString(activityDesc);
        dest.writeString(activityStatus);
        dest.writeString(headerName);
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(channelCode);
        dest.writeString(channelName);
        dest.writeString(subChannelCode);
        dest.writeString(subChannelName);
        dest.writeString(groupCode);
        dest.writeString(groupName);
        dest.writeString(classCode);
        dest.writeString(className);
        dest.writeString(createdDate);
        dest.writeString(customerCode);
        dest.writeString(photoCapture);
        // writeTypedList calls each ActivityInfo's own writeToParcel. A null list is written as a
        // marker that makes createTypedArrayList return null.
        dest.writeTypedList(answerKeyList);
        dest.writeStringList(answeredList);
        dest.writeStringArray(arrayAnswer);
        dest.writeString(inputTextAnswer);
        dest.writeInt(selectedRadioButtonId);
        dest.writeByte((byte) (isAnswered ? 1 : 0));
        dest.writeByte((byte) (isQuestionCompleted ? 1 : 0));
        dest.writeString(image);
        dest.writeByte((byte) (isPhoto ? 1 : 0));
        dest.writeString(serialNo);
        dest.writeString(activityMandatory);
        dest.writeInt(length);
        // This is the final value in the layout; new fields must be added in both methods at
        // matching positions.
        dest.writeString(isImageMandatory);
    }
}
