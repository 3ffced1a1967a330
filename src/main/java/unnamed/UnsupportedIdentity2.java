/*
 * equals and hashCode both throw NullPointerException through throw null, so instances cannot be
 * compared or put in hash-based collections.
 */
package unnamed;

public final class UnsupportedIdentity2 {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
