/*
 * Acts as a coroutine-context key tied to a base key. It stores the root of any chain of such keys
 * and a function that projects a context element to the narrower type E. isKeyOf accepts this key
 * or that root, and castElement applies the projection.
 */
package unnamed;

/**
 * Key whose identity is determined by the topmost key in the hierarchy of [baseKey].
 *
 * [safeCast] projects an element to [E]
 */
public abstract class KeyedElement<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final UnaryFunction<CoroutineContext.Element, E> safeCast;
    private final CoroutineContext.Key<?> topmostKey;

    @SuppressWarnings("unchecked")
    public KeyedElement(CoroutineContext.Key<B> baseKey, UnaryFunction<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (UnaryFunction<CoroutineContext.Element, E>) safeCast;
        // When the base key is itself a KeyedElement, its stored root is taken instead, so keys
        // stacked on one another all share one root.
        this.topmostKey = baseKey instanceof KeyedElement ? ((KeyedElement<?, ?>) baseKey).topmostKey : baseKey;
    }

    public final boolean isKeyOf(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Keys are compared by reference, not with equals.
        return key == this || topmostKey == key;
    }

    /**
     * The result is whatever the projection returns for this element.
     */
    public final E castElement(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return safeCast.invoke(element);
    }
}
