/*
 * Forbids equality and hashing: both final methods throw a NullPointerException by throwing null.
 */
package unnamed;

public final class ThrowingEqualityBase {

    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
