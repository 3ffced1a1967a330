/*
 * Holds Callables keyed by name; registering an existing name replaces the earlier Callable.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CallableRegistry {
    final Map callables = new HashMap();

    public final void register(String str, Callable callable) {
        this.callables.put(str, callable);
    }
}
