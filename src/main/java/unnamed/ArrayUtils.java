package unnamed;

import java.lang.reflect.Array;

/**
 * Growable-array helpers. Callers must keep the returned array, since it may be a new copy.
 */
final class ArrayUtils {

	/**
	 * Appends an int to pieces array at given index
	 *
	 * @param pieces    the array to write into
	 * @param currIndex the index to write at
	 * @param elem      an int
	 * @return the array holding the element, a larger copy if it had to grow
	 * @throws NullPointerException in case when <code>pieces</code> is null
	 */
	public static int[] appendInt(int[] pieces, int currIndex, int elem) {

		// expand array if required
		if (currIndex + 1 > pieces.length) {
			// Growth is based on the index, not the length. Writing index 4 into a length-4 array
			// gives growSize(4) = 8; index 10 into a length-10 array gives 20. currIndex must not
			// exceed pieces.length, because the first currIndex elements are copied.
			final int newSize = growSize(currIndex);
			int[] newArray = new int[newSize];
			System.arraycopy(pieces, 0, newArray, 0, currIndex);
			pieces = newArray;
		}

		pieces[currIndex] = elem;
		return pieces;
	}

	/**
	 * Appends an object to pieces array at given index
	 *
	 * @param pieces    the array to write into
	 * @param currIndex the index to write at
	 * @param elem      an {@link Object}
	 * @return the array holding the element, a larger copy if it had to grow
	 * @throws NullPointerException in case when <code>pieces</code> is null
	 */
	public static <T> T[] appendObject(T[] pieces, int currIndex, T elem) {

		// expand array if required
		if (currIndex + 1 > pieces.length) {
			final int newSize = growSize(currIndex);
			@SuppressWarnings("unchecked")
			Class<? extends Object[]> cls = pieces.getClass();
			// Building the copy from the runtime component type keeps, for example, a String[] a
			// String[], so the unchecked cast holds.
			T[] newArray = (T[]) Array.newInstance(cls.getComponentType(), newSize);
			System.arraycopy(pieces, 0, newArray, 0, currIndex);
			pieces = newArray;
		}

		pieces[currIndex] = elem;
		return pieces;
	}

	// ----------------------------------HELPER METHODS----------------------------------

	/**
	 * Returns the size to grow an array to: 8 for sizes up to 4, otherwise
	 * twice the current size.
	 *
	 * @param currentSize the current size
	 * @return the new size
	 */
	public static int growSize(int currentSize) {
		return currentSize <= 4 ? 8 : currentSize * 2;
	}
}
