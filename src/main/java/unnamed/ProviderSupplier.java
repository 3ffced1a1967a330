/*
 * Binds a value into a child of a stored ExecutionScope: resolve calls createChild, declares the
 * value as a constant under the stored name, and returns that child.
 */
package unnamed;

final class ProviderSupplier implements Resolver {

    private final ExecutionScope providerFactory;
    private final String name;

    public ProviderSupplier(ExecutionScope providerFactory, String name) {
        this.providerFactory = providerFactory;
        this.name = name;
    }

    @Override
    public final ExecutionScope resolve(Value providerTarget) {
        ExecutionScope providerScope = providerFactory.createChild();
        providerScope.declareConstant(name, providerTarget);
        return providerScope;
    }
}
