/*
 * Sets up a root scope bound to a require function, a module registry and a counter, then
 * evaluates statements in order.
 */
package unnamed;

import com.google.android.gms.internal.measurement.q1;

public final class ScriptEvaluator {
    final EventStore eventStore;
    final ExecutionScope rootScope;
    final ExecutionScope childScope;
    final CallableRegistry moduleLoader;

    public ScriptEvaluator() {
        eventStore = new EventStore();
        rootScope = new ExecutionScope(null, eventStore);
        childScope = rootScope.createChild();
        moduleLoader = new CallableRegistry();

        rootScope.assign("require", new RequireCallable(moduleLoader));
        // RequireCallable holds this same registry, so this registration is visible to require.
        moduleLoader.register("internal.platform", PlatformCallable::new);
        rootScope.assign("runtime.counter", new NumberValue2(0.0));
    }

    public Value evaluate(ExecutionScope scope, q1... statements) {
        Value last = Value.UNDEFINED;
        for (q1 statement : statements) {
            last = ValueMapper.map(statement);
            TypeUtils3.enterScope(this.rootScope);
            // Only undefined results and user functions are dispatched through the event store;
            // with no statements UNDEFINED is returned.
            if (last instanceof Undefined || last instanceof UserFunction) {
                last = eventStore.dispatch(scope, last);
            }
        }
        return last;
    }
}
