/*
 * Wraps a Gson TypeAdapter so that writing can use the value's runtime class, while reading always
 * goes straight to the delegate. write resolves the runtime type and asks Gson for that type's
 * adapter. It writes with that adapter unless the adapter is reflective and the delegate is not.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    // Prefers the value's runtime class when the declared type is too general.
    private Type resolveRuntimeType(Type type, Object value) {
        return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
                ? value.getClass() : type;
    }

    @Override // unnamed.TypeAdapter
    public T read(JsonReader2 jsonReader2) throws IOException {
        return this.delegate.read(jsonReader2);
    }

    @Override // unnamed.TypeAdapter
    public void write(JsonWriter2 jsonWriter2, T t) throws IOException {
        TypeAdapter typeAdapter = this.delegate;
        Type resolveRuntimeType = resolveRuntimeType(this.declaredType, t);
        // Only a changed type triggers a lookup; a null value, or a declared Class equal to the
        // value's class, keeps the delegate.
        if (resolveRuntimeType != this.declaredType) {
            typeAdapter = this.gson.getAdapter(TypeToken.get(resolveRuntimeType));
            // A non-reflective delegate beats a reflective runtime adapter, so an adapter
            // registered for the declared type is not bypassed by a subclass value.
            if ((typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                typeAdapter = this.delegate;
            }
        }
        typeAdapter.write(jsonWriter2, t);
    }
}
