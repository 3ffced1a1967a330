/*
 * Helpers for sorted primitive arrays: binary searches over a prefix, null-tolerant equality, and
 * sizing that rounds a request up to a power of two minus 12 bytes.
 */
package unnamed;

class ArrayUtils2 {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches only the first size entries, which must be ascending, and returns the match index
     * or ~insertion point; e.g. {1,3,5}, size 3, value 4 ends with lo 2 and returns ~2 = -3.
     */
    static int binarySearchInts(int[] arr, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (arr[mid] < value) {
                lo = mid + 1;
            } else if (arr[mid] > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }

        return ~lo;
    }

    static int binarySearchLongs(long[] arr, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (arr[mid] < value) {
                lo = mid + 1;
            } else if (arr[mid] > value) {
                hi = mid - 1;

            } else {
                return mid;
            }
        }

        return ~lo;
    }

    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    /**
     * Tries 2^4-12 = 4 upward; e.g. need 21 skips 4 and 20 and returns 52. If no candidate fits,
     * need comes back unchanged.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }
}
