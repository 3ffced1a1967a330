/*
 * Keeps one shared SerializerBuilder set up with SerializationFormat.CONFIG; serialize hands
 * values to its encode.
 */
package unnamed;

public abstract class Serializer
{
  private static final SerializerBuilder SERIALIZER = SerializerBuilder.builder().configureWith(SerializationFormat.CONFIG).build();

  private Serializer() {}

  public static byte[] serialize(Object value)
  {
    return SERIALIZER.encode(value);
  }

  public abstract ProtoMessage getDescriptor();
}
