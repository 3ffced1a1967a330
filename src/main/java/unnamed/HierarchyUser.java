package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * HierarchyUser record read from and written to the server and the local tables.
 */
public class HierarchyUser {

    /**
     * Creates an empty HierarchyUser.
     */
    public HierarchyUser() {
    }
}
