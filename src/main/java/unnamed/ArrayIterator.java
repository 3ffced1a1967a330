/*
 * Walks an array from index 0 to its end, handing out one element per next call. hasNext compares
 * the cursor with the array length, and remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array.
 * The iterator is read-only: i.e. the [remove] method is not supported.
 */
final class ArrayIterator<T> implements Iterator<T> {
   private int index;
   private final T[] array;

   public ArrayIterator(T[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      this.array = array;
   }

   @Override
   public boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public T next() {
      try {
         return this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Undoing the increment keeps the cursor at the array length, so hasNext stays false and
         // every later next call fails in the same way.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
