/*
 * Supplies adapters that read a JSON array into a collection and write a collection back as an
 * array. create accepts only collection types, taking the element adapter from the Gson passed in
 * and the collection maker from the stored ConstructorFactory. Each element goes through that
 * element adapter in iteration order.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
  /**
   * Despite its name this is the ConstructorFactory; inside create the parameter gson shadows it,
   * so this.gson is needed to reach it.
   */
  private final ConstructorFactory gson;

  public CollectionTypeAdapterFactory(ConstructorFactory gson) {
    this.gson = gson;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Type type = typeToken.getType();

    Class<? super T> rawType = typeToken.getRawType();
    // Returning null declines the type so that another factory can handle it.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    Type elementType = TypeUtils.getCollectionElementType(type, rawType);
    TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.fromType(elementType));
    ObjectConstructor<T> constructor = (ObjectConstructor<T>) this.gson.getConstructor(typeToken);
    TypeAdapter<T> result = new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
    return result;
  }

  private static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
    private final TypeAdapter<E> elementAdapter;
    private final ObjectConstructor<? extends Collection<E>> constructor;

    public CollectionTypeAdapter(Gson gson, Type elementType,
        TypeAdapter<E> elementAdapter, ObjectConstructor<? extends Collection<E>> constructor) {
      this.elementAdapter =
          new RuntimeTypeAdapter<>(gson, elementAdapter, elementType);
      this.constructor = constructor;
    }

    @Override public Collection<E> read(JsonReader2 in) throws IOException {
      // JSON null yields a null collection, not an empty one; write mirrors this by emitting null
      // for a null collection.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      Collection<E> collection = constructor.construct();
      in.beginArray();
      // Elements are added in array order, including any null the element adapter returns.
      while (in.hasNext()) {
        E instance = elementAdapter.read(in);
        collection.add(instance);
      }
      in.endArray();
      return collection;
    }

    @Override public void write(JsonWriter2 out, Collection<E> collection) throws IOException {
      if (collection == null) {
        out.nullValue();
        return;
      }

      out.beginArray();
      for (E element : collection) {
        elementAdapter.write(out, element);
      }
      out.endArray();
    }
  }
}
