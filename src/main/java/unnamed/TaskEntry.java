package unnamed;

import com.google.gson.annotations.SerializedName;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * One task entry as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class TaskEntry {

    @SerializedName("userType")
    private String userType;

    @SerializedName("userList")
    private List<UserProfile> userList = new ArrayList<>();

    /**
     * Creates an empty TaskEntry.
     */
    public TaskEntry() {
    }

    /**
     * Sets userType.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns userList.
     */
    public List<UserProfile> getUserList() {
        return userList;
    }

    /**
     * Sets userList.
     */
    public void setUserList(List<UserProfile> userList) {
        this.userList = userList;
    }
}
