package unnamed;

public final class ObjectArrays {


  /**
   * Checks that {@code array[i]} is not null for {@code i} in range
   * {@code [0, length)}, and throws a {@code NullPointerException}
   * with a message identifying the index if any element is null.
   */
  static Object[] checkNoNulls(Object[] array, int length) {
    // Only the first length elements are checked. A length beyond the array throws
    // ArrayIndexOutOfBoundsException. The same array is returned so the call can be chained.
    for (int i = 0; i < length; i++) {
      if (array[i] == null) {
        throw new NullPointerException("at index " + i);
      }
    }
    return array;
  }
}
