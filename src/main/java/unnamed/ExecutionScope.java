/*
 * Keeps variable bindings for an interpreter as a chain of scopes, where each scope holds its own
 * names and falls back to its parent. The values map holds the bindings, and constants marks names
 * whose binding in this scope can no longer change. Lookups and assignments walk from the nearest
 * scope outward. evaluate and evaluateAll pass statements to the shared interpreter with this
 * scope as their context, and createChild gives nested blocks a new scope that sees these
 * bindings.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ExecutionScope {
    final Map values = new HashMap();
    final Map constants = new HashMap();
    public final ExecutionScope parent;
    final Interpreter interpreter;

    public ExecutionScope(ExecutionScope parent, Interpreter interpreter) {
        this.parent = parent;
        this.interpreter = interpreter;
    }

    public final ExecutionScope createChild() {
        return new ExecutionScope(this, this.interpreter);
    }

    public final Value evaluate(Value value) {
        return this.interpreter.evaluate(this, value);
    }

    // Evaluates each statement in order and stops early at a return value.
    public final Value evaluateAll(com.google.android.gms.internal.measurement.c statements) {
        // An empty iterator returns UNDEFINED; otherwise the value of the last statement evaluated
        // becomes the result of the block.
        Value value = Value.UNDEFINED;
        Iterator it = statements.s();
        while (true) {
            Value value2 = value;
            if (!it.hasNext()) {
                return value2;
            }
            value = this.interpreter.evaluate(this, statements.q(((Integer) it.next()).intValue()));
            if (value instanceof ReturnValue) {
                return value;
            }
        }
    }

    /**
     * The nearest scope wins, so a local binding hides a parent's binding of the same name;
     * IllegalArgumentException is thrown only after the root scope also lacks it.
     */
    public final Value resolve(String name) {
        if (this.values.containsKey(name)) {
            return (Value) this.values.get(name);
        }
        if (this.parent != null) {
            return this.parent.resolve(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{name}));
    }

    /**
     * Writes only to this scope, never to a parent; a null value removes the binding, and a name
     * marked constant here is silently left as it is.
     */
    public final void putLocal(String name, Value value) {
        if (!this.constants.containsKey(name)) {
            if (value == null) {
                this.values.remove(name);
            } else {
                this.values.put(name, value);
            }
        }
    }

    /**
     * The value is stored before the mark because putLocal skips marked names; a second call for
     * the same name keeps the first value.
     */
    public final void declareConstant(String name, Value value) {
        putLocal(name, value);
        this.constants.put(name, true);
    }

    /**
     * Writes to the nearest scope that already holds the name. For example, if the parent binds x
     * and this scope does not, the call goes to the parent; if no scope binds x, it is created
     * here.
     */
    public final void assign(String name, Value value) {
        if (this.values.containsKey(name) || this.parent == null || !this.parent.has(name)) {
            if (!this.constants.containsKey(name)) {
                if (value == null) {
                    this.values.remove(name);
                } else {
                    this.values.put(name, value);
                }
            }
        } else {
            this.parent.assign(name, value);
        }
    }

    /**
     * Unlike resolve, a name missing from the whole chain gives false instead of throwing.
     */
    public final boolean has(String name) {
        if (this.values.containsKey(name)) {
            return true;
        }
        if (this.parent != null) {
            return this.parent.has(name);
        }
        return false;
    }
}
