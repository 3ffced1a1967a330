/*
 * equals and hashCode always throw NullPointerException, so instances cannot be compared.
 */
package unnamed;

public final class UnsupportedKey {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
