/*
 * Holds an immutable map of at most one entry in a flat array, with the key at index 0 and the
 * value at index 1; count is 1 or 0. Lookups compare against the single stored key, and the views
 * are built over the same shared array.
 */
package unnamed;

final class SingleEntryImmutableMap extends ImmutableMapBase {
   final transient Object[] entries;
   private final transient int count;

   static {
      new SingleEntryImmutableMap(null, new Object[0], 0);
   }

   /**
    * Only the first two slots are read. Calling getClass on the key or value throws
    * NullPointerException when either is null, and the instance is always built with count 1.
    */
   static SingleEntryImmutableMap create(int size, Object[] keysAndValues, MapBuilder builder) {
      Object key = keysAndValues[0];
      key.getClass();
      Object value = keysAndValues[1];
      value.getClass();
      CollectionChecks.checkEntryNotNull(key, value);
      return new SingleEntryImmutableMap(null, keysAndValues, 1);
   }

   @Override
   ImmutableCollectionBase createKeySet() {
      Object[] array = this.entries;
      int size = this.count;
      return new AlternatingArrayList(array, 1, size);
   }

   @Override
   ImmutableSetBase createValues() {
      Object[] array = this.entries;
      int size = this.count;
      return new ImmutableEntryList(this, array, 0, size);
   }

   /**
    * Returns the stored value only when key is non-null, one entry exists and the stored key
    * equals it; e.g. for entries {"a","x"}, get("a") gives "x", and get("b") or get(null) gives
    * null.
    */
   @Override
   public final Object get(Object key) {
      Object[] array = this.entries;
      int size = this.count;
      if (key != null && size == 1) {
         Object element = array[0];
         element.getClass();
         if (element.equals(key)) {
            element = array[1];
            element.getClass();
            key = element;
         } else {
            key = null;
         }
      } else {
         key = null;
      }

      return key;
   }

   @Override
   ImmutableSetBase createEntrySet() {
      Object[] array = this.entries;
      int size = this.count;
      AlternatingArrayList keys = new AlternatingArrayList(array, 0, size);
      return new ImmutableKeySet(this, keys);
   }

   private SingleEntryImmutableMap(Object unused, Object[] entries, int count) {
      this.entries = entries;
      this.count = count;
   }

   @Override
   public final int size() {
      return this.count;
   }
}
