/*
 * A singleton coroutine context element that serves as its own key, so finding it in a context
 * needs only INSTANCE. Each context operation is handed to the standard element helpers with this
 * object as the element.
 */
package unnamed;

final class EmptyCoroutineContext2 implements CoroutineContext.Element, CoroutineContext.Key<EmptyCoroutineContext2> {
    public static final EmptyCoroutineContext2 INSTANCE = new EmptyCoroutineContext2();

    /**
     * The private constructor keeps INSTANCE as the only instance, which getKey returning this
     * relies on for key identity.
     */
    private EmptyCoroutineContext2() {
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // A single element forms the whole context, so the fold applies operation once to r and
        // this element.
        return CoroutineContext.Element.DefaultImpls.fold(this, r, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    // This element is its own key
    @Override
    public CoroutineContext.Key<?> getKey() {
        return this;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
