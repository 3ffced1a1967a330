package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One user type from the task management user-type download: its code and the description the
 * type spinner shows.
 */
public class UserType {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    /**
     * Returns code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns description.
     */
    public String getDescription() {
        return description;
    }
}
