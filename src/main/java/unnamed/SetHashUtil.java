package unnamed;

import java.util.Set;

public final class SetHashUtil {

    /**
     * Generates a combined hash of the elements in the argument.
     *
     * This uses simple addition to ensure that two sets with the same elements
     * in different orders produce the same hash.
     *
     * @param set A set of objects, each of which may be null.
     * @return The combined hash.
     */
    static int hashOf(Set<?> set) {
        int hash = 0;
        for (Object o : set) {
            // Null elements add 0. Int overflow wraps, and the sum stays independent of iteration
            // order.
            hash += (o != null) ? o.hashCode() : 0;
        }
        return hash;
    }
}
