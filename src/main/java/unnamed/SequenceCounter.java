/*
 * Integer combinatorics: binomial computes binomial coefficients, and countSequences sums them
 * over the counts array to count splits of the remaining elements into positive parts.
 */
package unnamed;

public final class SequenceCounter
{
    /**
     * Multiplies nr down toward the larger denominator, dividing by 1, 2, … up to the smaller one
     * along the way. For C(5,2): 5/1 = 5, then 5*4/2 = 10, and the loop stops at 3. Each division
     * is exact because a product of j consecutive integers is divisible by j!. Large inputs
     * overflow int.
     */
    private static int binomial(int nr, int k)
    {
        // Divide by the smaller denominator factorial while multiplying down to the larger one
        int minDenominator = nr - k;
        int maxDenominator = k;
        if (minDenominator > maxDenominator)
        {
            minDenominator = k;
            maxDenominator = nr - k;
        }

        int factorial = 1;
        int i = 1;

        while (nr > maxDenominator)
        {
            factorial = factorial * nr--;

            if (i <= minDenominator)
            {
                factorial = factorial / i++;
            }

        }

        while (i <= minDenominator)
        {
            factorial /= i++;
        }

        return factorial;
    }

    /**
     * Empty counts give 0. For each position except the last, and each size from 1 up to one below
     * its count, it adds the splits of what remains, minus corrections. Then it removes that
     * position's count from elements; a count of zero or less still removes one, because size ends
     * at 1.
     */
    public static int countSequences(final int[] counts, final int minDuration,
            final boolean assignOnlyOnce)
    {
        int elements, positions, mask;
        int sequences = 0;

        elements = 0;
        for (final int count: counts)
            elements += count;

        positions = counts.length;
        mask = 0;

        for (int item=0; item<positions-1; item++)
        {
            final int  flag   = (1 << item);
            final int  scope  = (positions - item - 1);

            mask |= flag;

            int size;
            for (size = 1; size < counts[item]; size++)
            {
                final int remain = elements - size;
                // The number of ways to split remain into scope positive parts; remain 5 and scope
                // 2 give C(4,1) = 4.
                int used = binomial(remain - 1, scope - 1);

                if (assignOnlyOnce)
                {
                    if (mask == 0)
                    {
                        if (remain - scope >= scope)
                        {
                            used -= binomial(remain - (scope + 1), scope - 1);
                        }
                    }

                }

                // With several later positions, it subtracts, for each leftover part s above
                // minDuration, the arrangements of the rest, times the number of later positions.
                // With one later position the remainder is a single part, subtracted once if it
                // exceeds minDuration.
                if (scope != 1)
                {
                    int invalid = 0;

                    for (int s = remain - (scope - 1); s > minDuration; s--)
                    {
                        invalid += binomial(remain - s - 1, scope - 2);
                    }

                    used -= (invalid * (positions - item - 1));
                } else
                {
                    if (remain > minDuration)
                    {
                        used--;
                    }
                }

                sequences += used;
                mask &= ~flag;
            }
            elements -= size;
        }

        return sequences;
    }
}
