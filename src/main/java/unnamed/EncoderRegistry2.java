/*
 * Collects ObjectEncoders by class and snapshots them into an EncoderSet. build copies both maps,
 * so later registrations do not change sets that were already built.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry2 implements EventRegistrar {
  public static final int DEFAULT_ID = 0;
  private static final ObjectEncoder defaultEncoder = FallbackEncoder.a;
  private final Map encoders = new HashMap();
  private final Map classEncoders = new HashMap();
  private final ObjectEncoder fallbackEncoder = defaultEncoder;

  @Override
  public final EventRegistrar registerListener(Class clazz, ObjectEncoder encoder) {
    encoders.put(clazz, encoder);
    // Registering a class drops any entry for it in classEncoders, so one class never sits in both
    // maps.
    classEncoders.remove(clazz);
    return this;
  }

  public final EncoderSet build() {
    return new EncoderSet(new HashMap(encoders), new HashMap(classEncoders), fallbackEncoder);
  }
}
