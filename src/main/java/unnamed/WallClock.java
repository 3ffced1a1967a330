/*
 * Implements the clock with system wall time, in milliseconds since the Unix epoch.
 */
package unnamed;

public class WallClock implements Clock{

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
