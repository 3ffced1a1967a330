/*
 * Map key pairing an object reference with an int, equal only for the very same instance and
 * index, whatever that object's own equals says.
 */
package unnamed;

final class IdentityKey {
    private final Object target;
    private final int index;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.target == identityKey.target && this.index == identityKey.index;
    }

    @Override
    public final int hashCode() {
        // identityHashCode times 65535 plus index; the product may wrap in int arithmetic and
        // still gives a usable hash.
        return (System.identityHashCode(this.target) * 65535) + this.index;
    }

    IdentityKey(Object obj, int i) {
        this.target = obj;
        this.index = i;
    }
}
