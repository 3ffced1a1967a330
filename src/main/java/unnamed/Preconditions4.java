/*
 * Static guard helpers. Failed checks throw IllegalArgumentException, NullPointerException or
 * IllegalStateException. The message string is used as-is, with no placeholder substitution.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions4 {
    public static void checkArgument(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }

    /**
     * Returns the reference it was given, so the call can wrap an assignment inline.
     */
    public static <T> T checkNotNull(T reference) {
        return (T) Objects.requireNonNull(reference);
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate) {
        return (T) Objects.requireNonNull(reference, errorMessageTemplate);
    }

    public static void checkState(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalStateException(errorMessageTemplate);
        }
    }
}
