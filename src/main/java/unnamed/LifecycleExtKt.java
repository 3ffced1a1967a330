/*
 * Returns the shared AttributeHolder.Empty.EMPTY for every owner and ignores the argument.
 */
package unnamed;

public final class LifecycleExtKt {
    public static AttributeHolder getDispatcher(androidx.lifecycle.g owner) {
        return AttributeHolder.Empty.EMPTY;
    }
}
