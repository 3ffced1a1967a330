/*
 * Listener2 implementation that declares no members of its own.
 */
package unnamed;

final class NoOpListener2 implements Listener2 {}
