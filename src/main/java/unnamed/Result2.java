/*
 * Results are held as plain Objects. A Failure wrapper marks a failure, and any other object, null
 * included, counts as success. The static helpers only test for or unwrap Failure, and box returns
 * its argument unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class Result2<T> implements Serializable {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(dm0 marker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            uo1.e(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object obj) {
            // Two failures are equal when uo1.a accepts their exceptions, and hashCode uses the
            // same exception, so equal failures hash alike.
            return (obj instanceof Failure) && uo1.a(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final Throwable exceptionOrNull(Object obj) {
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final boolean isSuccess(Object obj) {
        // Null and any value other than a Failure both count as success.
        return !(obj instanceof Failure);
    }

    public static <T> Object box(Object obj) {
        // A success value is stored unwrapped, so exceptionOrNull returns null for it.
        return obj;
    }
}
