/*
 * Creates TypeAdapters for ordinary classes by reflection. create pairs an ObjectConstructor with
 * a map from JSON name to BoundField built by getBoundFields, which walks the class up to Object,
 * keeps fields the excluder allows in at least one direction, resolves their generic types and
 * binds one entry per name. Each BoundField reads and writes its field with the adapter from a
 * JsonAdapter annotation or from the Gson context. ReflectiveAdapter reads an object by building
 * an instance and handing each name to its BoundField, and writes by iterating the map.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory for reflection-based TypeAdapter creation.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that creates instances before reading.
     */
    private final ConstructorConstructor constructorConstructor;
    /**
     * Gives the JSON name of a field that has no JsonField annotation.
     */
    private final NamingStrategy fieldNamingStrategy;
    private final SerializationExcluder excluder;
    private final AnnotationHandler annotationHandler;

    /**
     * Constructor with ConstructorConstructor and field naming strategy.
     *
     * @param constructorConstructor constructor constructor
     * @param fieldNamingStrategy field naming strategy
     * @param excluder excluder used for filtering fields
     * @param annotationHandler handler for JsonAdapter annotations
     */
    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        NamingStrategy fieldNamingStrategy, SerializationExcluder excluder,
                                        AnnotationHandler annotationHandler) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
        this.annotationHandler = annotationHandler;
    }

    private BoundField createBoundField(final Gson context, final Field field, final String name,
                                        final TypeToken<?> fieldType, boolean serialized, boolean deserialized) {
        // Computed once per field so read can tell when a JSON null must not be stored.
        final boolean isPrimitive = PrimitiveWrappers.isPrimitive(fieldType.getRawType());

        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            mapped = annotationHandler.getTypeAdapter(constructorConstructor, context, fieldType, annotation);
        }
        // Tracks whether the annotation supplied the adapter; only then is it used as is for
        // writing.
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = context.getAdapter(fieldType);

        final TypeAdapter<?> typeAdapter = mapped;
        return new BoundField(name, serialized, deserialized) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override void write(JsonWriter2 writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // Without an annotation adapter, writing wraps the field's adapter in a
                // RuntimeTypeAdapter given the declared field type.
                TypeAdapter t =
                        jsonAdapterPresent ? typeAdapter
                                : new RuntimeTypeAdapter(context, typeAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }

            @Override void read(JsonReader2 reader, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A null read into a primitive field is not stored, so the field keeps the value
                // the instance was constructed with; reference fields take the null.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override public boolean isWritten(Object value) throws IllegalAccessException {
                if (!serialized) return false;
                Object fieldValue = field.get(value);
                // A serialized field is written unless it holds the object itself, so a null value
                // is still written.
                return fieldValue != value;
            }
        };
    }

    /**
     * A field is included for a direction only if neither its declared type nor the field itself
     * is excluded for that direction.
     */
    static boolean isFieldIncluded(Field field, boolean serialize,
                                   SerializationExcluder excluder) {
        return !excluder.excludeClass(field.getType(), serialize)
                && !excluder.excludeField(field, serialize);
    }

    /**
     * Returns JSON name to BoundField in insertion order, which later decides writing order: the
     * requested class's fields first, then each superclass's.
     */
    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type,
                                                   Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces declare no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        // walk up the class hierarchy, collecting the fields of every superclass
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = isFieldIncluded(field, true);
                boolean deserialize = isFieldIncluded(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                // Allows private fields to be read and set by the bound field.
                field.setAccessible(true);
                // Resolves type variables against the requested type: for Box<T> with a field T
                // value, requested as Box<String>, the field's type becomes String.
                Type fieldType = TypeUtils.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Alternate names after the first are accepted when reading but never written.
                    if (i != 0) serialize = false; // only serialize the default name
                    BoundField boundField = createBoundField(context, field, name,
                            TypeToken.get(fieldType), serialize, deserialize);
                    BoundField replaced = result.put(name, boundField);
                    // previous keeps the first entry this field displaced, so a name already taken
                    // by an earlier field, or a field that lists the same name twice, makes the
                    // check below throw.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves to the superclass with its generic form resolved against the current type, so
            // for class IntBox extends Box<Integer> the T fields of Box resolve to Integer.
            type = TypeToken.get(TypeUtils.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * Gets the serialized names of a field: the {@link JsonField} value followed by its
     * alternates, or the naming strategy's name when the field has no {@link JsonField}.
     */
    private List<String> getFieldNames(Field f) {
        JsonField annotation = f.getAnnotation(JsonField.class);
        if (annotation == null) {
            return Collections.singletonList(fieldNamingStrategy.describeField(f));
        }
        String name = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(name);
        }

        // The annotation's value comes first so it is the one name that gets serialized.
        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(name);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    /**
     * Applies the static check with this factory's excluder.
     */
    public boolean isFieldIncluded(Field f, boolean serialize) {
        return ReflectiveTypeAdapterFactory.isFieldIncluded(f, serialize, excluder);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // A primitive class such as int.class is not assignable to Object, so null is returned and
        // another factory must handle it.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new ReflectiveAdapter<T>(constructor, getBoundFields(gson, type, raw));
    }

    /**
     * One JSON name bound to one field, with flags for which directions use it.
     */
    static abstract class BoundField {
        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        abstract boolean isWritten(Object value) throws IllegalAccessException;

        abstract void write(JsonWriter2 writer, Object value) throws IOException, IllegalAccessException;

        abstract void read(JsonReader2 reader, Object object) throws IOException, IllegalAccessException;
    }

    /**
     * Type adapter for reflection-based serialization/deserialization.
     */
    public static final class ReflectiveAdapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        /**
         * Insertion-ordered names from getBoundFields; reading looks names up, writing iterates in
         * order.
         */
        private final Map<String, BoundField> boundFields;

        ReflectiveAdapter(ObjectConstructor<T> constructor,
                          Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override public T read(JsonReader2 in) throws IOException {
            // A JSON null consumes the token and returns null without constructing an instance.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            T instance = constructor.construct();

            try {
                in.beginObject();

                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and names bound only for writing are skipped along with their
                    // value. A repeated name is read again, so its last value wins.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.read(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // IllegalStateException from the reader is rethrown as WrappedException;
                // IllegalAccessException is not expected after setAccessible(true) and becomes an
                // AssertionError.
                throw new WrappedException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override public void write(JsonWriter2 out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    // Fields not written are left out entirely, name included.
                    if (boundField.isWritten(value)) {
                        out.name(boundField.name);
                        boundField.write(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }
}
