/*
 * Declares an empty, final, package-private class with no fields or methods.
 */
package unnamed;

final class Placeholder2 {}
