/*
 * Sums element hash codes with null counted as 0, the rule Set.hashCode specifies; the int sum
 * wraps on overflow.
 */
package unnamed;

import java.util.Set;

public final class SetHashUtil2
{
    static int hashSum(final Set<?> set)
    {
        int sum = 0;
        for (final Object k : set)
        {
            sum += k != null ? k.hashCode() : 0;
        }
        return sum;
    }
}
