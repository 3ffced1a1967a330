/*
 * Declares a single-method conversion from an i33 into a Message2.
 */
package unnamed;

public interface ItemConverter {
    Message2 convert(i33 source);
}
