package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A serializer for encoding an object graph into a byte[].
 */
public final class ObjectSerializer {

  private final Map encoders;
  private final Map tags;
  private final ObjectEncoder context;

  /**
   * Serializes an object to a byte[].
   */
  public final byte[] serialize(Object object) {
    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
    try {
      // A new writer is made on every call, so no writer state carries over between
      // serializations.
      new ObjectWriter(bytesOut, encoders, tags, context).writeObject(object);
    } catch (IOException e) {
      // ignored, whatever was written so far is returned
    }
    // A failed write gives a shorter array rather than an exception.
    return bytesOut.toByteArray();
  }

  /**
   * Package-private, so instances are only built inside this package.
   */
  ObjectSerializer(Map encoders, Map tags, ObjectEncoder context) {
    this.encoders = encoders;
    this.tags = tags;
    this.context = context;
  }
}
