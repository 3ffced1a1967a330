/*
 * Argument and state checks. requireSet throws IllegalStateException naming the class, and the
 * other two methods return the value after Objects.requireNonNull.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions3 {

    public static <T>  void requireSet(T value, Class<T> name) {
        if (value == null) throw new IllegalStateException(name.getCanonicalName() + " must be set");
    }

    public static <T extends Object> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T extends Object> T requireNonNullWithMessage(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
