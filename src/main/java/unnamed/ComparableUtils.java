package unnamed;

public final class ComparableUtils extends b80
{

    /**
     * Compares a with b.
     */
    public static <T extends Comparable<?>> int compare(T a, T b)
    {
        // Returns the result of z70.a unchanged; this method adds no logic of its own.
        return z70.a(a, b);
    }
}
