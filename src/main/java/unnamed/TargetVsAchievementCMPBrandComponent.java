package unnamed;

import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPBrandActivity;

/**
 * Injects the members of TargetVsAchievementCMPBrandActivity; the activity component implements it.
 */
public interface TargetVsAchievementCMPBrandComponent {

    /**
     * Injects the activity's members.
     */
    void injectTargetVsAchievementCMPBrandActivity(TargetVsAchievementCMPBrandActivity activity);
}
