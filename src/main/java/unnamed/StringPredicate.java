/*
 * Tests a pair of strings and returns true or false.
 */
package unnamed;

public interface StringPredicate {
    boolean test(String first, String second);
}
