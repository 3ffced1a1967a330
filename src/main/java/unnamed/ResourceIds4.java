/*
 * Holds two int resource id constants that differ by one.
 */
package unnamed;

public final class ResourceIds4 {
    public static final int firstResId = 2131166068;
    public static final int secondResId = 2131166069;
}
