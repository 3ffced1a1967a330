/*
 * Wraps a non-null object as a cache key whose equality and hash follow the object, while its disk
 * digest is the object's toString bytes in CacheKey.CHARSET.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Provides a default key for any object.
 */
public final class ObjectKey implements CacheKey {
  private final Object object;

  public ObjectKey(Object object) {
    this.object = Preconditions2.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Objects that differ by equals but share a toString give different keys yet the same digest.
    messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
