/*
 * Deprecated list factories that return unmodifiable lists built on the Collections helpers.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    
    @Deprecated
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    @Deprecated
    public static <T> List<T> singletonList(T value) {
        return Collections.singletonList(value);
    }

    @Deprecated
    public static <T> List<T> listOf(T... values) {
        // Zero arguments give the shared empty list and one gives a singleton. More arguments wrap
        // the passed array itself, so later writes to that array show through the list.
        final int n = values.length;
        if (n == 0) {
            return emptyList();
        }
        return n == 1 ? singletonList(values[0])
                : Collections.unmodifiableList(Arrays.asList(values));
    }
    
}
