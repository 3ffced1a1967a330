package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AttributeHolder {
    /**
     * Returns the live map itself, so callers' edits change this holder. Iteration follows
     * insertion order.
     */
    public final Map<Key<?>, Object> getAttributes() {
        return attributes;
    }

    private final Map<Key<?>, Object> attributes = new LinkedHashMap<>();

    /**
     * Key for associating type information with a custom attribute.
     *
     * @param <T> the type of value associated with this key
     */
    public interface Key<T> {
    }

    public abstract <T> T get(Key<T> key);

    public static final class Empty extends AttributeHolder {
        private Empty() {

        }

        /**
         * Shared instance. get returns null for every key, whatever the map holds.
         */
        public static final Empty EMPTY = new Empty();

        /**
         * Always returns {@code null}.
         */
        @Override
        public <T>  T get(Key<T> key) {
            Intrinsics.e(key, "key");
            return null;
        }
    }

}
