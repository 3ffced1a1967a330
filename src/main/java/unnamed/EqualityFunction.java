/*
 * Shared two-argument function that reports whether its arguments are equal through
 * Intrinsics.areEqual; DistinctFlowKt uses it as its comparison.
 */
package unnamed;

final class EqualityFunction extends LambdaBase<Boolean> implements Operation<Object, Object, Boolean> {
    public static final EqualityFunction INSTANCE = new EqualityFunction();

    EqualityFunction() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object a, Object b) {
        return Boolean.valueOf(Intrinsics.areEqual(a, b));
    }
}
