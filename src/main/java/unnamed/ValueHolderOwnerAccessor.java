/*
 * Returns ValueHolderOwner's static sharedField; the owner argument is not used.
 */
package unnamed;

public final class ValueHolderOwnerAccessor {
    public static ValueHolder2 getSharedField(ValueHolderOwner owner) {
        return ValueHolderOwner.sharedField;
    }
}
