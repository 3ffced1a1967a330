/*
 * Shared one-argument function that returns its argument unchanged; DistinctFlowKt uses it as its
 * key selector.
 */
package unnamed;

final class IdentityFunction extends LambdaBase<Object> implements UnaryFunction<Object, Object> {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    IdentityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return it;
    }
}
