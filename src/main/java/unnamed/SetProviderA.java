package unnamed;

/**
 * Provides the view-model key of {@code TargetVsAchievementCmpBrandViewModel} to the set of keys the
 * view-model factory accepts.
 */
public final class SetProviderA {

    private SetProviderA() {
    }

    /**
     * Returns the fully qualified class name of the view model.
     */
    public static String provide() {
        return "com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpBrandViewModel";
    }
}
