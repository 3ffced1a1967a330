/*
 * Pulls a typed component out of a holder. A generated holder is unwrapped recursively through its
 * generatedComponent until a ComponentHolder is reached, which is then cast to the requested type.
 */
package unnamed;

/**
 * Component-related utilities.
 */
public final class ComponentHolders {

    public static <T> T unwrap(Object componentHolder, Class<T> type) {
        if (componentHolder instanceof ComponentHolder) {
            return type.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentHolder) {
            return unwrap(((GeneratedComponentHolder) componentHolder).generatedComponent(), type);
        } else {
            // Reached for any object that is neither kind of holder, including the result of a
            // generated holder's unwrapping.
            throw new IllegalStateException(String.format(
                    "Given component holder %s does not implement %s or %s",
                    componentHolder.getClass(),
                    ComponentHolder.class,
                    GeneratedComponentHolder.class));
        }
    }
}
