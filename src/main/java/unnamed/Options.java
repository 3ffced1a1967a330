/*
 * Stores option values keyed by OptionKey and returns a key's default when no value has been set.
 * As a cache key, its equality, hash code and message digest all derive from the stored map.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements CacheKey {
   private final SimpleArrayMap<OptionKey<?>, Object> values = new CachedHashMap<>();

   private static <T> void hashValue(OptionKey<T> key, Object value, MessageDigest messageDigest) {
      // The unchecked cast relies on setValue having paired each key with a value of that key's
      // type.
      key.update((T) value, messageDigest);
   }

   @Override
   public void updateDigest(MessageDigest messageDigest) {
      // Each stored pair is handed to its own key in map index order; options that were never set
      // add nothing to the digest.
      for (int i = 0; i < this.values.size(); i++) {
         hashValue(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
      }
   }

   public <T> T getValue(OptionKey<T> key) {
      // The check uses containsKey rather than a null result, so a stored null comes back as null
      // instead of the default.
      return this.values.containsKey(key) ? (T) this.values.get(key) : key.defaultValue();
   }

   public void merge(Options options) {
      // Values from options replace this instance's values under the same keys.
      this.values.putAll(options.values);
   }

   public <T> Options setValue(OptionKey<T> optionKey, T object) {
      this.values.put(optionKey, object);
      // Returns this so calls can be chained.
      return this;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof Options) {
         Options other = (Options)o;
         return this.values.equals(other.values);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public String toString() {
      return "Options{values=" + this.values + "}";
   }
}
