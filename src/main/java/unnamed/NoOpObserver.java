/*
 * A PlatformDelegate with only an empty public constructor and no members of its own.
 */
package unnamed;

final class NoOpObserver implements PlatformDelegate {
  public NoOpObserver() {}
}
