package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One task status master entity as the screens and tables use it; each field is sent and read
 * under its own name.
 */
public class TaskStatusMasterEntity {

    @SerializedName("taskStatusName")
    private String taskStatusName;

    @SerializedName("statusType")
    private String statusType;

    /**
     * Creates an empty TaskStatusMasterEntity.
     */
    public TaskStatusMasterEntity() {
    }

    /**
     * Returns taskStatusName.
     */
    public String getTaskStatusName() {
        return taskStatusName;
    }

    /**
     * Returns statusType.
     */
    public String getStatusType() {
        return statusType;
    }
}
