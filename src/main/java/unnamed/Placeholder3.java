/*
 * Empty package-private class with no declared members.
 */
package unnamed;

class Placeholder3 {
}
