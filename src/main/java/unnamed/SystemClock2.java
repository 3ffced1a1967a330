/*
 * Supplies the wall-clock time from System.currentTimeMillis as a TimeProvider.
 */
package unnamed;

public class SystemClock2 implements TimeProvider {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
