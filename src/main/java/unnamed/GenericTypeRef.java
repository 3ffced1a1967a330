/*
 * Holds a generic java.lang.reflect.Type together with its raw class. The Type comes either from
 * the type argument of an anonymous subclass, through the protected constructor, or from a Type
 * passed to fromClass or fromType. Both paths canonicalize the type through TypeUtils and cache
 * its hashCode. equals compares types with TypeUtils.typesEqual, and toString formats them with
 * TypeUtils.typeToString, so two instances built by different paths for the same type compare
 * equal.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeRef<T> {
    /**
     * Computed once in each constructor from the final type field, so hashCode stays in step with
     * equals.
     */
    final int hash;
    final Type type;
    final Class<? super T> rawType;

    /**
     * Meant for anonymous subclasses such as new GenericTypeRef<List<String>>() {}, where
     * getClass() is that subclass and its generic superclass carries List<String>.
     */
    protected GenericTypeRef() {
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    GenericTypeRef(Type type) {
        this.type = TypeUtils.canonicalize(TypeWrapper.checkNotNull(type));
        this.rawType = (Class)TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static <T> GenericTypeRef<T> fromClass(Class<T> type) {
        return new GenericTypeRef<T>(type);
    }

    public static GenericTypeRef<?> fromType(Type type) {
        return new GenericTypeRef<>(type);
    }

    /**
     * Takes the first actual type argument of klass's direct generic superclass. A subclass that
     * names no type argument has a plain Class as its superclass, and this throws.
     */
    static Type getSuperclassTypeArgument(Class<?> klass) {
        Type superclass = klass.getGenericSuperclass();
        if(superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        else {
            ParameterizedType parameterized = (ParameterizedType)superclass;
            return TypeUtils.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof GenericTypeRef && TypeUtils.typesEqual(this.type, ((GenericTypeRef)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
