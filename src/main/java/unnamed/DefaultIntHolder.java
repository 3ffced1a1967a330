/*
 * Holds one shared, mutable static int that starts at -1.
 */
package unnamed;

public abstract class DefaultIntHolder {

    public static int unsetValue = -1;

}
