package unnamed;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Primitive types utilities
 *
 */
public final class PrimitiveWrappers {
  private static final Map<Class<?>, Class<?>> primitiveToWrapper;
  private static final Map<Class<?>, Class<?>> wrapperToPrimitive;

  static {
    // Capacity 16 holds the nine pairs without rehashing, since the threshold at load factor 0.75
    // is 12.
    Map<Class<?>, Class<?>> primToWrap = new HashMap<Class<?>, Class<?>>(16);
    Map<Class<?>, Class<?>> wrapToPrim = new HashMap<Class<?>, Class<?>>(16);

    addWrapperPrimitivePair(primToWrap, wrapToPrim, boolean.class, Boolean.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, byte.class, Byte.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, char.class, Character.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, double.class, Double.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, float.class, Float.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, int.class, Integer.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, long.class, Long.class);
    addWrapperPrimitivePair(primToWrap, wrapToPrim, short.class, Short.class);
    // void is paired with Void, so isPrimitive(void.class) is true and wrapPrimitive(void.class)
    // returns Void.class.
    addWrapperPrimitivePair(primToWrap, wrapToPrim, void.class, Void.class);

    // Make 'em all pure and deny any puny modifications.  This makes the
    // maps safe for us to share with impunity.
    primitiveToWrapper = Collections.unmodifiableMap(primToWrap);
    wrapperToPrimitive = Collections.unmodifiableMap(wrapToPrim);
  }

  /**
   * Like 'put', but adds both (prim2wrap, wrap2prim) pairs.
   */
  private static void addWrapperPrimitivePair(
      Map<Class<?>, Class<?>> prim2wrap,
      Map<Class<?>, Class<?>> wrap2prim,
      Class<?> primitive,
      Class<?> wrapper) {
    prim2wrap.put(primitive, wrapper);
    wrap2prim.put(wrapper, primitive);
  }

  /**
   * Tests type for being a primitive.
   */
  public static boolean isPrimitive(Type type) {
    // Accepts any Type but only the nine primitive Class keys match. A wrapper such as
    // Integer.class gives false.
    return primitiveToWrapper.containsKey(type);
  }

  /**
   * Wraps provided primitive with a wrapper, where applicable.
   */
  public static <T> Class<T> wrapPrimitive(Class<T> primitive) {
    Class<T> res = (Class<T>) primitiveToWrapper.get(TypeWrapper.checkNotNull(primitive));
    // Classes without a mapping come back unchanged. For example, String.class returns
    // String.class and Integer.class returns Integer.class.
    return res != null ? res : primitive;
  }
}
