package unnamed;

import java.lang.reflect.Type;

/**
 * Interface for an object that knows how to serialize instances of a specific type.
 *
 * @param <T> The type this serializer operates on.
 */
public interface ValueSerializer<T>
{
    /**
     * @param src the object that needs to be serialized.
     * @param typeOfSrc the actual type of the source object.
     * @return the serialized form of the object.
     */
    ar1 serialize(T src, Type typeOfSrc, SerializationContext context);
}
