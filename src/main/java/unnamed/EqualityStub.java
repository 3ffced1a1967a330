/*
 * Any call to equals or hashCode throws a NullPointerException via throw null.
 */
package unnamed;

public final class EqualityStub {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
