package unnamed;

/**
 * Both lists are held as raw strings. They default to empty, so the getters return "" unless
 * something sets null.
 */
public class TaskMasterResponse {
    @q54("taskPriorityMasterEntityList")
    private String taskPriorityMasterEntityList = "";
    @q54("taskStatusMasterEntityList")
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
