/*
 * Compares two possibly null values, placing null before any non-null one and treating identical
 * references as equal.
 */
package unnamed;

class NullSafeComparator
{
    public static <T extends Comparable<?>> int compareNullable(final T a, final T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ((Comparable<T>)a).compareTo((T)b);
    }
}
