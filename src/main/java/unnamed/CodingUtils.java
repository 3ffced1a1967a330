package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for surrogate pairs, arrays and streams.
 */
public class CodingUtils {

    public static boolean isHighSurrogate(char ch) {
        return (ch >= Character.MIN_HIGH_SURROGATE) && (ch <= Character.MAX_HIGH_SURROGATE);
    }

    public static boolean isLowSurrogate(char ch) {
        return (ch >= Character.MIN_LOW_SURROGATE) && (ch <= Character.MAX_LOW_SURROGATE);
    }
    
    /**
     * No validity check is made. For example, 0xD83D and 0xDE00 give (0x3D << 10) + 0x200 +
     * 0x10000 = 0x1F600.
     */
    public static int toCodePoint(char high, char low) {
        return ((high - Character.MIN_HIGH_SURROGATE) << 10)
                + (low - Character.MIN_LOW_SURROGATE)
                + Character.MIN_SUPPLEMENTARY_CODE_POINT;
    }


    /**
     * Checks if a surrogate pair starts at the index offset of
     * the {@code String} string.
     *
     * @param string The {@code String} whose two characters might form a surrogate
     * @param offset The position within the string to begin the check
     * @return True if the supplied {@code String} character at position {@code offset} is a
     *      high surrogate and the next character {@code offset + 1}
     *      is a low surrogate
     */
    public static boolean isSurrogatePairAt(String string, int offset) {
        return offset >= 0 // non-negative
                && offset <= (string.length() - 2) // offset does not exceed text span to accommodate 2 char
                && isHighSurrogate(string.charAt(offset))
                && isLowSurrogate(string.charAt(offset + 1));
    }

    /**
     * Checks if a surrogate pair starts at the index offset of
     * the char array.
     *
     * @param charSequence The array whose two characters might form a surrogate
     * @param offset The position within the array to begin the check
     * @return True if {@code charArray} at position {@code offset} is a high surrogate
     *         and {@code charArray} at position offset + 1 is a low surrogate
     */
    public static boolean isSurrogatePairAt(char[] charSequence, int offset) {
        return offset >= 0 // non-negative
                && offset <= (charSequence.length - 2) // offset does not exceed text span to accommodate 2 char
                && isHighSurrogate(charSequence[offset])
                && isLowSurrogate(charSequence[offset + 1]);
    }

    /**
     * Extracts the Unicode codepoint at {@code offset} from {@code charSequence}.
     * <p>
     * Specifically, a surrogate pair is expected to start at offset, extract the high and low
     * codes and return according to:
     *
     * @see Character#toCodePoint(char, char)
     * <p>
     *
     * @param charSequence  The {@code CharSequence} array from which to extract a Unicode codepoint
     * @param offset        The position of the surrogate pair
     * @return              The extracted Unicode codepoint
     */
    public static int codePointAt(char[] charSequence, int offset) {
        // Extract both high and low surrogate characters
        char high = charSequence[offset];
        // There is no pair check. An offset at the last index throws
        // ArrayIndexOutOfBoundsException, so callers test isSurrogatePairAt first.
        char low = charSequence[offset + 1];

        // Return as codepoint
        return toCodePoint(high, low);
    }

    /**
     * Extracts the Unicode codepoint at {@code offset} from {@code charSequence}.
     * <p>
     * Specifically, a surrogate pair is expected to start at offset, extract the high and low
     * codes and return according to:
     *
     * @see Character#toCodePoint(char, char)
     * <p>
     *
     * @param charSequence  The {@code CharSequence} array from which to extract a Unicode codepoint
     * @param offset        The position of the surrogate pair
     * @return              The extracted Unicode codepoint
     */
    public static int codePointAt(String charSequence, int offset) {
        // Extract both high and low surrogate characters
        char high = charSequence.charAt(offset);
        // As with the array form, an offset at the last index throws
        // StringIndexOutOfBoundsException.
        char low = charSequence.charAt(offset + 1);

        // Return as codepoint
        return toCodePoint(high, low);
    }

    /**
     * Appends a row to a two-dimensional array and returns the new array.
     * A null array yields an array holding only the new row.
     */
    public static Object[][] concatRow(Object[][] rows, Object[] newRow) {
        // The result is always a new outer array and the input is left unchanged. The row arrays
        // are shared, not copied.
        if (rows == null) {
            return new Object[][] {newRow};
        }
        else {
            Object[][] newRows = new Object[rows.length + 1][];
            System.arraycopy(rows, 0, newRows, 0, rows.length);
            newRows[rows.length] = newRow;
            return newRows;
        }
    }

    /**
     * Extract a fully realized sub-array from the char[] array 'original'.
     *
     * @param original The original array from which the copy is to be extracted
     * @param from The starting offset within original.charArray
     * @param to The end or final offset within original.charArray
     * @return A separate array (deep copy) corresponding to the parameterized offsets
     */
    public static char[] copyOfRange(char[] original, int from, int to) {
        // Ensure 'to' is not before 'from'
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }

        char[] copyOfRange = new char[newLength];
        int      copyLength = Math.min(original.length - from, newLength);
        System.arraycopy(original, from, copyOfRange, 0, copyLength);
        return copyOfRange;
    }


    /**
     * Can skip fewer bytes than asked without an error, because it stops as soon as skip reports
     * no progress, for example at end of stream.
     */
    public static void skipFully(final InputStream in, int toSkip) throws IOException {
        while (toSkip > 0) {
            long skipped = in.skip(toSkip);
            if (skipped <= 0) {
                break; // nothing more to skip
            }
            toSkip = (int) (toSkip - skipped);
        }
    }

}
