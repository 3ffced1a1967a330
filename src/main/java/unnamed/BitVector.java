package unnamed;

import java.util.Arrays;

/**
 * Bit n lives in words[n / 32] at position n % 32. size is the logical length and may be less than
 * words.length * 32.
 */
public final class BitVector implements Cloneable {
    private int size;
    private int[] words;

    public BitVector() {
        size = 0;
        // Size is 0 but there is one word, so bits 0 to 31 can be written without growing the
        // array.
        words = new int[1];
    }

    /**
     * Allocates enough words to hold the given number of bits.
     */
    private static int[] wordsFor(int bits) {
        // Rounds up: 33 bits need 2 words, 32 bits need 1, and 0 bits need none.
        return new int[(bits + 31) / 32];
    }

    public void clear() {
        int max = words.length;
        for (int i = 0; i < max; i++) {
            words[i] = 0;
        }
    }

    /**
     * Gets a copy of this object.
     */
    @Override
    public BitVector clone() {
        return new BitVector(words.clone(), size);
    }

    /**
     * Gets a particular bit.
     */
    public boolean get(int number) {
        // No check against size is made, so any index inside words reads the stored bit.
        int bit = 1 << (number & 0x1f);
        return (words[number / 32] & bit) != 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BitVector)) {
            return false;
        }

        BitVector other = (BitVector) object;
        // The backing arrays must also match in length, so equal sizes with different word counts
        // compare unequal.
        return
                size == other.size &&
                Arrays.equals(words, other.words);
    }

    /**
     * Returns the backing array itself, so writes to it change this vector.
     */
    public int[] getBits() {
        return words;
    }

    @Override
    public int hashCode() {
        return size * 31 + Arrays.hashCode(words);
    }

    /**
     * Look for the next "on" bit.
     */
    public int nextSetBit(int startAt) {
        // Returns size when no set bit lies at or after startAt.
        if (startAt >= size) {
            return size;
        }

        int word = startAt / 32;
        int bit = startAt & 0x1f;

        // Drops the bits below startAt in its word. For example, startAt 35 gives word 1, bit 3,
        // and masks off the low three bits.
        int test = ~((1 << bit) - 1) & words[word];

        while (test == 0) {
            word++;
            if (word == words.length) {
                return size;
            }
            test = words[word];
        }

        int result = (word << 5) + Integer.numberOfTrailingZeros(test);
        if (result > size) {
            return size;
        }
        return result;
    }

    /**
     * Look for the next "off" bit.
     */
    public int nextClearBit(int startAt) {
        if (startAt >= size) {
            return size;
        }

        int word = startAt / 32;
        int bit = startAt & 0x1f;

        // Same scan as nextSetBit but on inverted words, so clear bits appear as ones.
        int test = ~((1 << bit) - 1) & ~words[word];

        while (test == 0) {
            word++;
            if (word == words.length) {
                return size;
            }
            test = ~words[word];
        }

        int result = (word << 5) + Integer.numberOfTrailingZeros(test);
        if (result > size) {
            return size;
        }
        return result;
    }

    /**
     * Gets the length in bits.
     */
    public int length() {
        return size;
    }

    /**
     * Checks whether every bit in [start, end) is set (on) or every bit is clear (off).
     */
    public boolean matchesRange(int start, int end, boolean on) {
        if (
                (end < start) ||
                (start < 0) ||
                (end > size)) {
            throw new IllegalArgumentException();
        }

        if (end == start) {
            return true;
        }

        // end is inclusive from here on.
        end--;

        int startWord = start / 32;
        int endWord = end / 32;

        for (int i = startWord; i <= endWord; i++) {
            // The mask covers startBit..endBit. With startBit 2 and endBit 4 it is 32 - 4 = 28,
            // binary 11100. With endBit 31, 2 << 31 is 0, leaving every bit from startBit upward.
            int startBit = (i > startWord) ? 0 : (start & 0x1f);
            int endBit = (i < endWord) ? 31 : (end & 0x1f);

            /*
             * Mask off the bits from startBit to endBit, shifted to the
             * bottom of the word.
             */
            int mask = ((2 << endBit) - (1 << startBit));
            int expect = on ? mask : 0;
            int actual = words[i] & mask;

            if (actual != expect) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reverses the order of the bits.
     */
    public void reverse() {
        int[] outWords = new int[words.length];
        int lastWord = (size - 1) / 32;
        int wordsInUse = lastWord + 1;

        for (int i = 0; i < wordsInUse; i++) {
            long w = (long) words[i];
            // Swaps single bits, then pairs, nibbles, bytes and halves. The masks keep only the
            // low 32 bits, which drops the sign extension from the long cast.
            w = ((w & 0x55555555L) << 1) | ((w >> 1) & 0x55555555L);
            w = ((w & 0x33333333L) << 2) | ((w >> 2) & 0x33333333L);
            w = ((w & 0x0F0F0F0FL) << 4) | ((w >> 4) & 0x0F0F0F0FL);
            w = ((w & 0x00FF00FFL) << 8) | ((w >> 8) & 0x00FF00FFL);
            w = ((w & 0x0000FFFFL) << 16) | ((w >> 16) & 0x0000FFFFL);

            // Word order is reversed too, so the last used word comes first.
            outWords[lastWord - i] = (int) w;
        }

        // Shift back over the top of the words.
        int overshift = (wordsInUse << 5) - size;
        // After reversal, the bits sit at the top of the used words. Shifting down by overshift
        // moves the old bit size - 1 to index 0. For size 40: two words, overshift 24.
        if (overshift != 0) {
            int carry = outWords[0] >>> overshift;
            for (int i = 1; i < wordsInUse; i++) {
                int word = outWords[i];
                outWords[i - 1] = carry | (word << (32 - overshift));
                carry = word >>> overshift;
            }
            outWords[wordsInUse - 1] = carry;
        }

        words = outWords;
    }

    /**
     * Sets a particular bit.
     */
    public void set(int number) {
        // Neither checks nor changes size, and never grows words.
        int bit = 1 << (number & 0x1f);
        words[number / 32] |= bit;
    }

    /**
     * Replaces the whole word that holds bit n.
     */
    public void setWord(int n, int word) {
        // n is a bit index, and the whole word that contains it is replaced.
        words[n / 32] = word;
    }

    /**
     * Gets human-friendly form: a string of periods and X characters,
     * grouped by eight with a leading space. An 'X' means an "on" (1) bit
     * and a period means an "off" (0) bit.
     */
    @Override
    public String toString() {
        // Capacity is one character per bit plus a leading space for each group of eight.
        StringBuilder sb = new StringBuilder(size + (size / 8) + 1);

        for (int i = 0; i < size; i++) {
            if ((i & 0x7) == 0) {
                sb.append(' ');
            }
            sb.append(get(i) ? 'X' : '.');
        }

        return sb.toString();
    }

    public BitVector(int size) {
        this.size = size;
        words = wordsFor(size);
    }

    /**
     * Keeps the given array without copying it. clone() passes in a copy.
     */
    BitVector(int[] words, int size) {
        this.words = words;
        this.size  = size;
    }
}
