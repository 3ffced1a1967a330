/*
 * Read-only static accessor for a boolean flag that defaults to false.
 */
package unnamed;

@Deprecated
public class FeatureFlags3 {
    private static boolean isMetalensInitialized;

    public static boolean isMetaLensInitialized() {
        return isMetalensInitialized;
    }
}
