/*
 * Declares an empty abstract package-private base class with no members.
 */
package unnamed;

abstract class EmptyBase {}
