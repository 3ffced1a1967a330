package unnamed;

/**
 * Provides the view-model key of {@code TargetVsAchievementCmpViewModel} to the set of keys the
 * view-model factory accepts.
 */
public final class SetProviderB {

    private SetProviderB() {
    }

    /**
     * Returns the fully qualified class name of the view model.
     */
    public static String provide() {
        return "com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpViewModel";
    }
}
