/*
 * Declares a package-private class with no members of its own; everything comes from its
 * superclass.
 */
package unnamed;

class BaseBeatFragment extends yj4 {
}
