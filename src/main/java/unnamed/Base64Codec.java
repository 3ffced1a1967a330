/*
 * Converts between bytes and base64 text with two static methods that share no mutable state.
 * encode works in 3-byte groups, mapping each 6-bit piece through ALPHABET and padding a short
 * final group. decode walks the text and gathers 6 bits per symbol into an int. It emits 3 bytes
 * for every 4 symbols, then up to 2 more for a short tail. decode accepts padding only at the end
 * and reports bad input by returning null instead of throwing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

final class Base64Codec {
    private static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    /**
     * Decodes a base64 string into a byte array. Both '+'/'/' and '-'/'_' are accepted for the
     * last two symbols; trailing padding and whitespace are ignored.
     *
     * Returns null if the input is not valid base64.
     */
    public static byte[] decode(String in) {
        byte bits;
        // Trailing padding and whitespace are stripped first, so only the characters before them
        // are checked; a '=' that is not at the end later fails as an invalid symbol and makes
        // decode return null.
        int limit = in.length();
        while (limit > 0) {
            char c = in.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
            limit--;
        }
        // Upper bound on the output size at 6 bits per remaining character, counting any interior
        // whitespace, which the trim at the end removes; the long math keeps limit * 6 from
        // overflowing int.
        byte[] out = new byte[(int) ((limit * 6L) / 8L)];
        int inCount = 0;
        int word = 0;
        int outCount = 0;
        for (int pos = 0; pos < limit; pos++) {
            char c = in.charAt(pos);
            if (c >= 'A' && c <= 'Z') {
                bits = (byte) (c - 'A');
            } else if (c >= 'a' && c <= 'z') {
                // 'a' maps to 26 because 'a' - 'G' is 97 - 71, and digits add 4, so '0' (48)
                // becomes 52.
                bits = (byte) (c - 'G');
            } else if (c >= '0' && c <= '9') {
                bits = (byte) (c + 4);
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else {
                if (c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    return null;
                }
                // Interior whitespace is skipped and does not count toward inCount.
                continue;
            }
            // Older symbols shift upward, so after each fourth symbol the low 24 bits hold exactly
            // that group; the byte casts below read only those bits, and earlier bits that shift
            // past bit 31 do no harm.
            word = (word << 6) | bits;
            inCount++;
            if (inCount % 4 == 0) {
                int second = outCount + 1;
                out[outCount] = (byte) (word >> 16);
                int third = second + 1;
                out[second] = (byte) (word >> 8);
                out[third] = (byte) word;
                outCount = third + 1;
            }
        }
        // Leftover symbols: 1 carries only 6 bits, too few for a byte, so the input is rejected; 2
        // carry 12 bits and give one byte; 3 carry 18 bits and give two.
        int remainder = inCount % 4;
        if (remainder == 1) {
            return null;
        }
        if (remainder == 2) {
            // Shifting left by 12 places the 12 bits at the top of a 24-bit group; for "TQ", word
            // = 19*64 + 16 = 1232, shifted it is 5046272, and >>16 gives 77.
            out[outCount] = (byte) ((word << 12) >> 16);
            outCount++;
        } else if (remainder == 3) {
            // For "TWE", word = 79236 and shifted = 5071104, which gives the bytes 77 and 97.
            int shifted = word << 6;
            int second = outCount + 1;
            out[outCount] = (byte) (shifted >> 16);
            outCount = second + 1;
            out[second] = (byte) (shifted >> 8);
        }
        // When the estimate was exact the buffer is returned without a copy; an empty input
        // returns an empty array.
        if (outCount == out.length) {
            return out;
        }
        byte[] trimmed = new byte[outCount];
        System.arraycopy(out, 0, trimmed, 0, outCount);
        return trimmed;
    }

    /**
     * Encodes a byte array into a padded base64 string. Does not use line wrapping.
     *
     * @param data the bytes to encode
     * @return base64-encoded string
     */
    public static String encode(byte[] data) {
        return encodeWithAlphabet(data, ALPHABET);
    }

    private static String encodeWithAlphabet(byte[] in, byte[] map) {
        // Four output characters for each started group of three bytes; 4 bytes need (6/3)*4 = 8.
        byte[] out = new byte[((in.length + 2) / 3) * 4];
        // end is the last full-group boundary; for 4 bytes it is 3.
        int end = in.length - (in.length % 3);
        int index = 0;
        for (int i = 0; i < end; i += 3) {
            int second = index + 1;
            // Masking with 255 drops sign extension, so negative bytes still give an index from 0
            // to 63.
            out[index] = map[(in[i] & 255) >> 2];
            int third = second + 1;
            out[second] = map[((in[i] & 3) << 4) | ((in[i + 1] & 255) >> 4)];
            int fourth = third + 1;
            out[third] = map[((in[i + 1] & 15) << 2) | ((in[i + 2] & 255) >> 6)];
            index = fourth + 1;
            out[fourth] = map[in[i + 2] & 63];
        }
        int remainder = in.length % 3;
        // 61 is the '=' padding character
        if (remainder == 1) {
            int second = index + 1;
            out[index] = map[(in[end] & 255) >> 2];
            int third = second + 1;
            out[second] = map[(in[end] & 3) << 4];
            out[third] = 61;
            out[third + 1] = 61;
        } else if (remainder == 2) {
            int second = index + 1;
            out[index] = map[(in[end] & 255) >> 2];
            int third = second + 1;
            out[second] = map[((in[end] & 3) << 4) | ((in[end + 1] & 255) >> 4)];
            out[third] = map[(in[end + 1] & 15) << 2];
            out[third + 1] = 61;
        }
        // US-ASCII is a charset every Java platform must support, so the AssertionError marks a
        // case that cannot occur.
        try {
            return new String(out, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
