package unnamed;

import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;

import java.util.List;

/**
 * Source of the users whose tasks were already uploaded, consulted by the task screen to flag
 * fetched users.
 */
public interface TaskListener {

    /**
     * Returns the users whose tasks were uploaded.
     */
    List<UserProfile> getUploadedUsers();
}
