/*
 * Static string helpers: trimmed, case-insensitive membership in a list, initials of
 * whitespace-separated words, and a count of whitespace characters.
 */
package unnamed;

import java.util.List;

public final class StringUtils {
    /**
     * Trims both the input and each word, so " Foo" matches "foo ". An empty list gives false.
     */
    public static boolean containsIgnoreCase(String str, List<String> words) {
        String s = str.trim();

        for (String word : words) {
            if (word.trim().equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on whitespace runs and takes the first character of each piece: "John  Smith" gives
     * "JS". Leading whitespace yields an empty first piece, and charAt(0) on it throws
     * StringIndexOutOfBoundsException.
     */
    public static String initials(String s) {
        StringBuilder main = new StringBuilder();
        String REGEX = "(\\s)+";
        for (String val : s.split(REGEX)) {
            main.append(val.charAt(0));
        }
        return main.toString();
    }

    public static int countWhitespace(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                ++count;
            }
        }
        return count;
    }
}
