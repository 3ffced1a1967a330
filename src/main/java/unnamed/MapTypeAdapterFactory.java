/*
 * Builds Gson type adapters for any Map type by resolving the key and value types, picking
 * adapters for them and handing them, with a map constructor, to an inner adapter. The inner
 * adapter reads either a JSON object whose names become keys or an array of two-element arrays,
 * and rejects repeated keys. On write it emits a plain object with String.valueOf keys unless
 * complex key serialization is on. When it is on, every key is first turned into a JSON tree, and
 * the array-of-pairs form is used as soon as any key is an array or object.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
  private final ConstructorConstructor constructorConstructor;
  /**
   * When false, keys are written with String.valueOf and never turned into JSON trees; the inner
   * adapter reads this flag on every write.
   */
  final boolean complexMapKeySerialization;

  public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
    this.constructorConstructor = constructorConstructor;
    this.complexMapKeySerialization = complexMapKeySerialization;
  }

  private TypeAdapter<?> adapterFor(Gson gson, Type type) {
    // Boolean keys use the string-form boolean adapter, because object member names are strings;
    // every other key type uses Gson's normal adapter.
    return (type == boolean.class || type == Boolean.class)
        ? TypeAdapters.BOOLEAN_AS_STRING
        : gson.getAdapter(TypeToken.get(type));
  }

  @Override
  public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
    Type mapType = type.getType();
    // Returning null tells Gson this factory does not handle the type, so other factories are
    // tried.
    if (!Map.class.isAssignableFrom(type.getRawType())) {
      return null;
    }

    Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(mapType, $Gson$Types.getRawType(mapType));
    TypeAdapter<?> keyAdapter = adapterFor(gson, keyAndValueTypes[0]);
    // Values always use the normal adapter; only keys get the boolean special case.
    TypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
    ObjectConstructor<T> constructor = constructorConstructor.get(type);

    // Raw casts are needed because the wildcard-typed adapters cannot be passed to the generic
    // constructor directly.
    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<T> result = new MapAdapter(
            gson,
            keyAndValueTypes[0],
            (TypeAdapter) keyAdapter,
            keyAndValueTypes[1],
            (TypeAdapter) valueAdapter,
            constructor);
    return result;
  }

  private final class MapAdapter<K, V> extends TypeAdapter<Map<K, V>> {
    private final TypeAdapter<K> keyAdapter;
    private final TypeAdapter<V> valueAdapter;
    private final ObjectConstructor<? extends Map<K, V>> constructor;

    public MapAdapter(
            Gson context, Type keyType, TypeAdapter<K> keyTypeAdapter,
            Type valueType, TypeAdapter<V> valueTypeAdapter,
            ObjectConstructor<? extends Map<K, V>> constructor) {
      // Each adapter is wrapped so that on write the runtime class of a key or value can choose a
      // more specific adapter than the declared type.
      this.keyAdapter =
              new TypeAdapterRuntimeTypeWrapper<>(context, keyTypeAdapter, keyType);
      this.valueAdapter =
              new TypeAdapterRuntimeTypeWrapper<>(context, valueTypeAdapter, valueType);
      this.constructor = constructor;
    }

    /**
     * Turns a key tree back into a member name when no key was complex. Numbers go through
     * String.valueOf, strings pass unchanged and a JSON null becomes the text null. Arrays and
     * objects do not reach here, because they switch the writer to the array form.
     */
    private String keyToString(JsonElement keyElement) {
      if (keyElement.isJsonPrimitive()) {
        JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
        if (primitive.isNumber()) {
          return String.valueOf(primitive.getAsNumber());
        } else if (primitive.isBoolean()) {
          return Boolean.toString(primitive.getAsBoolean());
        } else if (primitive.isString()) {
          return primitive.getAsString();
        } else {
          throw new AssertionError();
        }
      } else if (keyElement.isJsonNull()) {
        return "null";
      } else {
        throw new AssertionError();
      }
    }

    @Override
    public Map<K, V> read(JsonReader in) throws IOException {
      JsonToken peek = in.peek();
      // A JSON null yields a null map, not an empty one.
      if (peek == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      Map<K, V> map = constructor.construct();

      // Array form: each entry is a two-element array of key then value, as the complex-key writer
      // emits, for example [[{"x":1},"a"]].
      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          in.beginArray();
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          V replaced = map.put(key, value);
          // A repeated key is rejected when put hands back a non-null earlier value.
          if (replaced != null) {
            throw new JsonSyntaxException("duplicate key: " + key);
          }
          in.endArray();
        }
        in.endArray();
      } else {
        in.beginObject();
        while (in.hasNext()) {
          // Turns the pending member name into a value token, so the key adapter can read it like
          // a plain value; the name "3", for example, can then be read by an Integer adapter.
          JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          V replaced = map.put(key, value);
          if (replaced != null) {
            throw new JsonSyntaxException("duplicate key: " + key);
          }
        }
        in.endObject();
      }
      return map;
    }

    @Override
    public void write(JsonWriter out, Map<K, V> map) throws IOException {
      if (map == null) {
        out.nullValue();
        return;
      }

      // Simple mode: every key becomes its String.valueOf text, so a null key becomes the name
      // null and an object key becomes its toString.
      if (!complexMapKeySerialization) {
        out.beginObject();
        for (Map.Entry<K, V> entry : map.entrySet()) {
          out.name(String.valueOf(entry.getKey()));
          valueAdapter.write(out, entry.getValue());
        }
        out.endObject();
        return;
      }

      boolean hasComplexKeys = false;
      // Keys and values are collected in parallel lists in entry order, so index i in both lists
      // refers to the same entry.
      List<JsonElement> keys = new ArrayList<JsonElement>(map.size());

      List<V> valueList = new ArrayList<V>(map.size());
      for (Map.Entry<K, V> entry : map.entrySet()) {
        JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());
        keys.add(keyElement);
        valueList.add(entry.getValue());
        // One array or object key is enough to switch the whole map to the array-of-pairs form.
        hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
      }

      if (hasComplexKeys) {
        out.beginArray();
        for (int i = 0, size = keys.size(); i < size; i++) {
          out.beginArray();
          // Writes the key tree that was already built, instead of serializing the key a second
          // time.
          Streams.write(keys.get(i), out);
          valueAdapter.write(out, valueList.get(i));
          out.endArray();
        }
        out.endArray();
      } else {
        // All keys were primitives or null, so a normal object is written with names from
        // keyToString.
        out.beginObject();
        for (int i = 0, size = keys.size(); i < size; i++) {
          out.name(keyToString(keys.get(i)));
          valueAdapter.write(out, valueList.get(i));
        }
        out.endObject();
      }
    }
  }

}
