/*
 * Enumerates the three shelf modes DEFAULT, SIGNED and FIXED, carrying no data.
 */
package unnamed;

public enum ShelfMode {
    DEFAULT,
    SIGNED,
    FIXED
}
