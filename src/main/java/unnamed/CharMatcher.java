package unnamed;

public class CharMatcher extends CharMatcherBase {

    /**
     * Returns true if the two characters may be considered "equal", optionally ignoring case.
     *
     * @param first first character to match
     * @param second second character to match
     * @param caseInsensitive ignore case when matching if true
     */
    public static final boolean charsMatch(char first, char second, boolean caseInsensitive) {
        // Comparing upper case alone misses letters whose upper forms differ while their lower
        // forms agree, so both are checked.
        if (first == second) {
            return true;
        }

        if (!caseInsensitive) {
            return false;
        }
        char upperChar1 = Character.toUpperCase(first);
        char upperChar2 = Character.toUpperCase(second);
        return upperChar1 == upperChar2
                || Character.toLowerCase(upperChar1) == Character.toLowerCase(upperChar2);
    }
}
