/*
 * Plain Gson-mapped record of one task, with a getter and setter per field and no logic. Fields
 * without annotations use their Java names as JSON keys. Missing keys leave the matching fields
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TaskModel {


    private String assignedTo;

    private String assignedUserType;

    private String description;

    /**
     * Boxed Long, so it stays null when the JSON has no value.
     */
    private Long modDt;

    private String taskCreatedBy;

    private Long taskCreationDate;

    private String taskId;

    private String taskPriority;

    /**
     * Kept as a string, unlike the Long date fields, so callers must parse it themselves.
     */
    private String taskSnoozeTime;

    /**
     * The explicit name equals the field name, so renaming the Java field does not change the JSON
     * key.
     */
    @SerializedName(value = "taskStatus")
    private String taskStatus;

    /**
     * Pinned to the "taskTargetDate" key in the same way as taskStatus.
     */
    @SerializedName(value = "taskTargetDate")
    private Long taskTargetDate;

    private String title;

    /**
     * Stored as a string exactly as received, with no validation.
     */
    private String uploadFlag;

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getAssignedUserType() {
        return assignedUserType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a boxed Long, so unboxing it to long when the field is unset throws
     * NullPointerException. The same holds for the creation and target dates.
     */
    public Long getModDt() {
        return modDt;
    }

    public String getTaskCreatedBy() {
        return taskCreatedBy;
    }

    public Long getTaskCreationDate() {
        return taskCreationDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public String getTaskSnoozeTime() {
        return taskSnoozeTime;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public Long getTaskTargetDate() {
        return taskTargetDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setAssignedUserType(String assignedUserType) {
        this.assignedUserType = assignedUserType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModDt(Long modDt) {
        this.modDt = modDt;
    }

    public void setTaskCreatedBy(String taskCreatedBy) {
        this.taskCreatedBy = taskCreatedBy;
    }

    public void setTaskCreationDate(Long taskCreationDate) {
        this.taskCreationDate = taskCreationDate;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    public void setTaskSnoozeTime(String taskSnoozeTime) {
        this.taskSnoozeTime = taskSnoozeTime;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTargetDate(Long taskTargetDate) {
        this.taskTargetDate = taskTargetDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setters only assign the value and do not check it, so null is accepted for every field.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

}
