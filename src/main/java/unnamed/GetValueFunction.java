/*
 * Script function getValue(key, default): it evaluates both arguments in the caller's scope and
 * looks up the key's string form in the store. It returns the stored text as a StringValue, or the
 * evaluated default when the store returns null.
 */
package unnamed;

import java.util.List;

final class GetValueFunction extends AbstractScriptObject {
    final ValueStore store;

    GetValueFunction(RuntimeContext runtimeContext, String str, ValueStore valueStore) {
        super("getValue");
        this.store = valueStore;
    }

    @Override
    public final Value invoke(ExecutionScope executionScope, List list) {
        TypeUtils3.checkArgCount("getValue", 2, list);
        Value keyValue = executionScope.evaluate((Value) list.get(0));
        Value defaultValue = executionScope.evaluate((Value) list.get(1));
        String key = keyValue.asString();
        String value = this.store.get(key);
        return value != null ? new StringValue(value) : defaultValue;
    }
}
