/*
 * Subclass of ArrayValue that adds no members of its own.
 */
package unnamed;

public class DefaultBase extends ArrayValue {

}
