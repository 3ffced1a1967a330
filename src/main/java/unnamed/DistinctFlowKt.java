/*
 * Wraps a flow in a DistinctFlow that uses the identity function as its key selector and equality
 * as its comparison. A flow marked DistinctMarker is returned as it is. An existing DistinctFlow
 * is reused rather than wrapped again when it already holds these same selector and comparator
 * instances.
 */
package unnamed;

final class DistinctFlowKt {
    private static final UnaryFunction<Object, Object> IDENTITY_MAPPER = IdentityFunction.INSTANCE;
    private static final Operation<Object, Object, Boolean> EQUALITY_PREDICATE = EqualityFunction.INSTANCE;

    public static final <T> Flow<T> distinct(Flow<? extends T> flow) {
        return flow instanceof DistinctMarker ? (Flow<T>) flow : distinctImpl(flow, IDENTITY_MAPPER, EQUALITY_PREDICATE);
    }

    private static final <T> Flow<T> distinctImpl(Flow<? extends T> flow, UnaryFunction<? super T, ? extends Object> keySelector, Operation<Object, Object, Boolean> operation) {
        return ((flow instanceof DistinctFlow) && ((DistinctFlow) flow).keySelector == keySelector && ((DistinctFlow) flow).comparator == operation) ? (Flow<T>) flow : new DistinctFlow<>(flow, keySelector, operation);
    }
}
