/*
 * Holds one int layout resource ID, assigned in a static initializer.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int stockRequestLayoutId;

    static {
        stockRequestLayoutId = 2131366017;
    }
}
