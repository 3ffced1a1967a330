/*
 * Exposes one boolean flag, defaulting to false, through getValue; the static block builds it once
 * at class load from a factory scoped to the measurement package.
 */
package unnamed;

public final class AnalyticsFixFlags implements BooleanFlagProvider {
    public static final FlagValue UPDATE_WITH_ANALYTICS_FIX;

    @Override
    public final boolean getValue() {
        return (Boolean) UPDATE_WITH_ANALYTICS_FIX.get();
    }

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).derive();
        UPDATE_WITH_ANALYTICS_FIX = factory.createBoolean("measurement.collection.service.update_with_analytics_fix", false);
    }
}
