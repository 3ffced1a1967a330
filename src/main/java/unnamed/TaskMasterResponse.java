/*
 * Gson model whose two master lists arrive as raw strings instead of parsed objects. Both default
 * to empty strings, so a key missing from the JSON leaves an empty value rather than null.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class TaskMasterResponse {
    /**
     * The serialized names match the field names. A Java field can therefore be renamed without
     * changing the JSON key, as long as the annotation is left alone.
     */
    @SerializedName("taskPriorityMasterEntityList")
    private String taskPriorityMasterEntityList = "";
    @SerializedName("taskStatusMasterEntityList")
    private String taskStatusMasterEntityList = "";

    public String getTaskPriorityMasterEntityList() {
        return this.taskPriorityMasterEntityList;
    }

    public String getTaskStatusMasterEntityList() {
        return this.taskStatusMasterEntityList;
    }

    public void setTaskPriorityMasterEntityList(String taskPriorityMasterEntityList) {
        this.taskPriorityMasterEntityList = taskPriorityMasterEntityList;
    }

    public void setTaskStatusMasterEntityList(String taskStatusMasterEntityList) {
        this.taskStatusMasterEntityList = taskStatusMasterEntityList;
    }
}
