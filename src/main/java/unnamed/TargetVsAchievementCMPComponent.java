package unnamed;

import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPActivity;

/**
 * Injects the members of TargetVsAchievementCMPActivity; the activity component implements it.
 */
public interface TargetVsAchievementCMPComponent {

    /**
     * Injects the activity's members.
     */
    void injectTargetVsAchievementCMPActivity(TargetVsAchievementCMPActivity activity);
}
