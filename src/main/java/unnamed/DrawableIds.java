/*
 * Holds two int constants, first and second, set in a static initializer.
 */
package unnamed;

public final class DrawableIds {
    public static final int first;
    public static final int second;

    static {
        first = 2131230838;
        second = 2131230839;
    }
}
