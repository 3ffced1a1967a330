/*
 * Turns a serializer, a deserializer or both into a TypeAdapter that works through JSON trees.
 * Reading parses the stream into a JsonElement and hands it to the deserializer. Writing builds a
 * tree with the serializer and streams it out. Whichever side is missing falls back to a delegate
 * obtained from gson.m and cached. SingleTypeFactory decides which requested types get such an
 * adapter.
 */
package unnamed;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {

    private final ValueDeserializer<T> deserializer;
    private final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory factory;
    private TypeAdapter<T> delegate;
    private final ValueSerializer<T> serializer;
    private final SerializationContext context = new SerializationContext();

    public TreeTypeAdapter(ValueSerializer<T> serializer, ValueDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    private TypeAdapter<T> getDelegate() {
        TypeAdapter<T> typeAdapter = this.delegate;
        if (typeAdapter != null) {
            return typeAdapter;
        }
        // Looked up only on first need, then stored in delegate so later calls reuse it.
        TypeAdapter<T> m = this.gson.m(factory, this.typeToken);
        delegate = m;
        return m;
    }


    public static TypeAdapterFactory newFactory(TypeToken<?> type, Object serializerOrDeserializer) {
        // Raw-type matching is off and no raw class is given, so the factory answers only the
        // exact type passed here.
        return new SingleTypeFactory(serializerOrDeserializer, type, false, null);
    }


    @Override
    public T b(JsonReader2 jsonReader) throws IOException {
        if (deserializer == null) {
            return getDelegate().b(jsonReader);
        }
        JsonElement jsonElement = JsonStreams.parse(jsonReader);
        // When k reports true, the result is null and the deserializer is not called.
        if (jsonElement.k()) {
            return null;
        }
        // The shared SerializationContext is passed as the context, together with the type from
        // typeToken.e.
        return deserializer.deserialize(jsonElement, typeToken.e(), context);
    }


    @Override
    public void d(JsonWriter2 jsonWriter, T t) throws IOException {
        ValueSerializer<T> serializer = this.serializer;
        if (serializer == null) {
            getDelegate().d(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.writeNull();
        } else {
            JsonStreams.write(serializer.serialize(t, typeToken.e(), context), jsonWriter);
        }
    }

    /**
     * One context object serves both directions. It declares no members itself.
     */
    private final class SerializationContext implements SerializerContext, DeserializerContext {
    }

    private static final class SingleTypeFactory implements TypeAdapterFactory {
        private final ValueSerializer<?> serializer;
        private final ValueDeserializer<?> deserializer;
        private final TypeToken<?> typeToken;
        private final boolean matchRawType;
        private final Class<?> rawType;

        SingleTypeFactory(Object obj, TypeToken<?> type, boolean matchRawType, Class<?> rawType) {
            ValueSerializer<?> valueSerializer;
            ValueDeserializer<?> valueDeserializer;
            if (obj instanceof ValueSerializer) {
                valueSerializer = (ValueSerializer) obj;
            } else {
                valueSerializer = null;
            }
            this.serializer = valueSerializer;
            if (obj instanceof ValueDeserializer) {
                valueDeserializer = (ValueDeserializer) obj;
            } else {
                valueDeserializer = null;
            }
            this.deserializer = valueDeserializer;
            // ArgumentChecks.check is given whether obj implements at least one of the two
            // interfaces. An object implementing both fills both fields.
            ArgumentChecks.check((valueSerializer == null && valueDeserializer == null) ? false : true);
            this.typeToken = type;
            this.matchRawType = matchRawType;
            this.rawType = rawType;
        }


        @Override
        public <T> TypeAdapter<T> c(Gson gson, TypeToken<T> type) {
            TypeToken<?> exact = this.typeToken;
            // With a token, the type matches when the tokens are equal or, if matchRawType is set,
            // when the token's e equals the request's c. Without a token, it matches any requested
            // c assignable to rawType. For example, a List<String> token with matchRawType false
            // matches only List<String>.
            if (exact != null ? exact.equals(type) || this.matchRawType && this.typeToken.e() == type.c() : this.rawType.isAssignableFrom(type.c())) {
                return new TreeTypeAdapter<>(serializer, deserializer, gson, type, this);
            }
            // Returning null tells Gson this factory does not handle the requested type.
            return null;
        }
    }
}
