/*
 * Class with only a private constructor and no members, so other classes cannot instantiate it.
 */
package unnamed;

public class Utilities {
    private Utilities() {
    }
}
