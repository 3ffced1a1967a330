/*
 * Comparing or hashing an instance always throws NullPointerException.
 */
package unnamed;

public final class NullEqualityBase
{
    @Override
    public final boolean equals(Object obj)
    {
        throw new NullPointerException();
    }

    @Override
    public final int hashCode()
    {
        throw new NullPointerException();
    }
}
