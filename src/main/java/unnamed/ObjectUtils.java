package unnamed;

public final class ObjectUtils
{
    /**
     * Null-safe equality: two nulls are equal, otherwise o.equals decides.
     */
    public static boolean objectsEqual(final Object o, final Object o2) {
        return o == o2 || (o != null && o.equals(o2));
    }
}
