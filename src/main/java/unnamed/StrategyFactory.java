/*
 * Creates the primary and the fallback clock sources, a new one each call.
 */
package unnamed;

public abstract class StrategyFactory {
    static ClockSource createPrimary() {
        return new WallClock();
    }

    static ClockSource createFallback() {
        return new FallbackClock();
    }
}
