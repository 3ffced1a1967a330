/*
 * Decides which classes and fields a Gson serializer skips. As a TypeAdapterFactory, it wraps
 * excluded types in an adapter that handles the excluded direction itself and passes the other
 * direction to the next adapter. Field checks run from modifier mask and version range through
 * synthetic and Expose rules to inner and anonymous types, then user strategies. Serialization and
 * deserialization keep separate strategy lists. clone is a shallow copy, so it shares both lists
 * with the original.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SerializationExcluder implements TypeAdapterFactory, Cloneable {
    public static final SerializationExcluder DEFAULT = new SerializationExcluder();
    private boolean requireExpose;
    /**
     * -1.0 means no version is set, so Since and Until annotations are ignored.
     */
    private double version = -1.0d;
    /**
     * Bit mask tested against each field's modifiers; any shared bit excludes the field.
     */
    private int modifiers = 136;
    private boolean serializeInnerClasses = true;
    private List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
    private List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

    private boolean isAnonymousOrLocal(Class<?> clazz) {
        // Enums are exempt because enum constants with bodies compile to anonymous classes.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    private boolean isInnerClass(Class<?> clazz) {
        return clazz.isMemberClass() && !isStatic(clazz);
    }

    private boolean isStatic(Class<?> clazz) {
        return (clazz.getModifiers() & 8) != 0;
    }

    private boolean isValidSince(Since since) {
        // Since(v) keeps the element only when v is at most version; example: Since(1.1) at
        // version 1.0 is excluded.
        return since == null || !(since.value() > this.version);
    }

    private boolean isValidUntil(Until until) {
        // Until(v) keeps the element only while version is below v, so Until(2.0) at version 2.0
        // is excluded.
        return until == null || !(until.value() <= this.version);
    }

    private boolean isValidVersion(Since since, Until until) {
        return isValidSince(since) && isValidUntil(until);
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Exclusion is worked out once per type for both directions, when the adapter is created.
        final boolean skipSerialize = excludeClass(rawType, true);
        final boolean skipDeserialize = excludeClass(rawType, false);
        if (skipSerialize || skipDeserialize) {
            return new TypeAdapter<T>() {
                private TypeAdapter<T> delegate;

                @Override
                public T read(JsonReader jsonReader) throws IOException {
                    if (skipDeserialize) {
                        jsonReader.I0();
                        return null;
                    }
                    return getDelegate().read(jsonReader);
                }

                @Override
                public void write(JsonWriter jsonWriter, T t) throws IOException {
                    if (skipSerialize) {
                        jsonWriter.A();
                    } else {
                        getDelegate().write(jsonWriter, t);
                    }
                }

                // Looks up the next adapter in the chain lazily and caches it
                private TypeAdapter<T> getDelegate() {
                    TypeAdapter<T> typeAdapter = this.delegate;
                    if (typeAdapter != null) {
                        return typeAdapter;
                    }
                    // getDelegateAdapter skips this factory, so the wrapper does not find itself
                    // again.
                    TypeAdapter<T> created = gson.getDelegateAdapter(SerializationExcluder.this, typeToken);
                    this.delegate = created;
                    return created;
                }
            };
        }
        // Null tells Gson this factory does not handle the type, so the next factory's adapter is
        // used.
        return null;
    }

    @Override
    protected SerializationExcluder clone() {
        try {
            return (SerializationExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean excludeClass(Class<?> clazz, boolean z) {
        // Version rules apply only once a version has been set.
        if (this.version != -1.0d && !isValidVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
            return true;
        }
        if (!this.serializeInnerClasses && isInnerClass(clazz)) {
            return true;
        }
        if (isAnonymousOrLocal(clazz)) {
            return true;
        }
        // z picks the serialization strategies when true and the deserialization ones when false;
        // any strategy returning true excludes the class.
        Iterator<ExclusionStrategy> it = (z ? this.serializationStrategies : this.deserializationStrategies).iterator();
        while (it.hasNext()) {
            if (it.next().shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;
    }

    public boolean excludeField(Field field, boolean z) {
        if ((this.modifiers & field.getModifiers()) != 0) {
            return true;
        }
        // Since and Until are read from the field itself here, not from its declaring class.
        if (this.version != -1.0d && !isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
            return true;
        }
        if (field.isSynthetic()) {
            return true;
        }
        if (this.requireExpose) {
            Expose expose = field.getAnnotation(Expose.class);
            // With requireExpose, a field needs Expose with the flag for the current direction
            // set; example: Expose(serialize=false) is skipped when serializing but kept when
            // deserializing.
            if (expose == null || (z ? !expose.serialize() : !expose.deserialize())) {
                return true;
            }
        }
        // These two checks look at the field's declared type rather than at the field.
        if (!this.serializeInnerClasses && isInnerClass(field.getType())) {
            return true;
        }
        if (isAnonymousOrLocal(field.getType())) {
            return true;
        }
        List<ExclusionStrategy> list = z ? this.serializationStrategies : this.deserializationStrategies;
        // FieldAttributes is built only when at least one strategy exists to receive it.
        if (!list.isEmpty()) {
            FieldAttributes fieldAttributes = new FieldAttributes(field);
            Iterator<ExclusionStrategy> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().shouldSkipField(fieldAttributes)) {
                    return true;
                }
            }
        }
        return false;
    }
}
