/*
 * Wraps a named script object that keeps its own properties in a map and leaves invocation to
 * subclasses. equals and hashCode look only at the name, so two instances with the same non-null
 * name are equal whatever their properties hold. Reading an absent property gives Value.UNDEFINED,
 * and writing null removes the key. callFunction answers "toString" with the name and passes every
 * other method name to ScriptObjects.invokeMethod.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractScriptObject implements Value, VariableStore
{
    /**
     * Raw map from property name to Value, shared by getVariable, setVariable, hasVariable and
     * getKeys.
     */
    protected final Map properties;
    protected final String name;
    
    public AbstractScriptObject(final String s) {
        this.properties = new HashMap();
        this.name = s;
    }
    
    public abstract Value invoke(final ExecutionScope scope, final List args);
    
    @Override
    public final Double toNumber() {
        return Double.NaN;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbstractScriptObject)) {
            return false;
        }
        final AbstractScriptObject abstractScriptObject = (AbstractScriptObject)o;
        final String name = this.name;
        // Because of the identity check above, an object with a null name is equal only to itself,
        // never to another null-named object.
        return name != null && name.equals(abstractScriptObject.name);
    }
    
    @Override
    public final Iterator getKeys() {
        return ScriptObjects.keyIterator(this.properties);
    }
    
    @Override
    public final Boolean toBoolean() {
        return true;
    }
    
    @Override
    public final String getValueName() {
        return this.name;
    }
    
    @Override
    public final int hashCode() {
        // Mirrors equals: a null name hashes to 0, so equal objects always get equal hashes.
        final String name = this.name;
        int hashCode;
        if (name != null) {
            hashCode = name.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @Override
    public final boolean hasVariable(final String s) {
        return this.properties.containsKey(s);
    }
    
    @Override
    public Value getSelf() {
        return this;
    }
    
    @Override
    public final Value getVariable(final String s) {
        if (this.properties.containsKey(s)) {
            return (Value) this.properties.get(s);
        }
        return Value.UNDEFINED;
    }
    
    public final String getName() {
        return this.name;
    }
    
    @Override
    public final Value callFunction(final String s, final ExecutionScope executionScope, final List list) {
        // "toString" is answered before any lookup, so a property stored under that name is never
        // reached through callFunction.
        if ("toString".equals(s)) {
            return new StringValue(this.name);
        }
        return ScriptObjects.invokeMethod(this, new StringValue(s), executionScope, list);
    }
    
    @Override
    public final void setVariable(final String s, final Value value) {
        // A null value deletes the entry, so hasVariable then returns false and getVariable
        // returns UNDEFINED.
        if (value == null) {
            this.properties.remove(s);
        }
        else {
            this.properties.put(s, value);
        }
    }
}
