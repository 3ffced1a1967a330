/*
 * Any equals or hashCode call throws NullPointerException, because throw null raises one.
 */
package unnamed;

public final class UnsupportedIdentity {

    @Override
    public final boolean equals(final Object ignored) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
