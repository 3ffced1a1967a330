/*
 * Resolver that stores each resolved value as a local of the given scope under one fixed key, then
 * returns that same scope.
 */
package unnamed;

final class KeyedRegistrar implements Resolver {

    private final ExecutionScope registrar;
    private final String key;

    @Override
    public final ExecutionScope resolve(Value result) {
        registrar.putLocal(key, result);
        return registrar;
    }

    public KeyedRegistrar(ExecutionScope parent, String key) {
        registrar = parent;
        this.key = key;
    }

}
