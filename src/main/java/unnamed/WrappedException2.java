/*
 * Checked exception that keeps the given throwable as its cause.
 */
package unnamed;

public class WrappedException2
        extends Exception {
    public WrappedException2(int usage, Throwable th) {
        super(th);
    }
}
