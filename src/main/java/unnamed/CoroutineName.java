/*
 * Coroutine context element that carries a name. Equality and hashing depend only on that name,
 * and toString wraps it as CoroutineName(name).
 */
package unnamed;

public final class CoroutineName extends AbstractCoroutineContextElement {
    private String name;

    /**
     * Shared key used to look this element type up in a coroutine context, and passed to the
     * superclass constructor.
     */
    public static final CoroutineName.Key KEY = new CoroutineName.Key(null);


    public final String getName() {
        return this.name;
    }

    public String toString() {
        return "CoroutineName(" + this.name + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CoroutineName)) {
            return false;
        } else {
            CoroutineName that = (CoroutineName)other;
            // Intrinsics.areEqual is null-safe, so two elements whose names are both null count as
            // equal.
            return !Intrinsics.areEqual(this.name, that.name) ? false : true;
        }
    }



    public int hashCode() {
        // A null name hashes to 0, which matches equals treating two null names as equal.
        return this.name != null ? this.name.hashCode() : 0;
    }

    protected CoroutineName() {
        super(null);
    }


    public static final class Key implements CoroutineContext.Key<CoroutineName> {
        private Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }

}
