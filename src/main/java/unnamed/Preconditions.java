/*
 * Throws NullPointerException with a fixed message when given null.
 */
package unnamed;

import java.util.Objects;

final class Preconditions {
    static void checkNotNull(Object obj) {
        Objects.requireNonNull(obj, "Object must not be null");
    }
}
