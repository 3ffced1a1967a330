/*
 * Subclass of w whose constructor passes super the singleton Companion2, a kc0.c typed to
 * SharedState.
 */
package unnamed;

public final class SharedState extends w {
    public static final Companion Companion2 = new Companion(null);

    public SharedState() {
        super(Companion2);
    }

    public static final class Companion implements kc0.c<SharedState> {
        private Companion() {
        }

        public Companion(dm0 marker) {
            this();
        }
    }

}
