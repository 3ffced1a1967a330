/*
 * A Listener2 implementation that declares no members of its own.
 */
package unnamed;

final class SentinelObserver implements Listener2 {
}
