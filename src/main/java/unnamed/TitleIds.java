/*
 * Holds one int constant, titleRes, set in a static initializer.
 */
package unnamed;

public final class TitleIds {
    public static final int titleRes;

    static {
        titleRes = 2131886259;
    }
}
