/*
 * Boxes a primitive boolean with Boolean.valueOf, which returns the shared TRUE or FALSE constant.
 */
package unnamed;

public final class Booleans {
    public static final Boolean box(boolean z) {
        return Boolean.valueOf(z);
    }
}
