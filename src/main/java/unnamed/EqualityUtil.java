package unnamed;

/**
 * Utility methods for {@link Object#equals(Object)}.
 */
public final class EqualityUtil {

    /**
     * Determine if two objects are equal. This method is null safe.
     *
     * @param o1 first object
     * @param o2 second object
     *
     * @return true if both are the same reference or o1 equals o2
     */
    public static boolean equalsNullSafe(final Object o1, final Object o2){
        // Also returns true when both arguments are null.
        if (o1 == o2) {
            return true;
        }
        if (o1 == null) {
            return false;
        }
        // A null o2 is passed to o1.equals.
        return o1.equals(o2);
    }
}
