/*
 * equals and hashCode both execute throw null, raising NullPointerException.
 */
package unnamed;

public final class OpaqueValue {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
