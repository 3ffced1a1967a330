package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One task priority master as the screens and tables use it; each field is sent and read under
 * its own name.
 */
public class TaskPriorityMaster {

    @SerializedName("priorityName")
    private String priorityName;

    /**
     * Creates an empty TaskPriorityMaster.
     */
    public TaskPriorityMaster() {
    }

    /**
     * Returns priorityName.
     */
    public String getPriorityName() {
        return priorityName;
    }
}
