/*
 * Five constant values, from MISSING to LATEST, with no fields or behavior of their own.
 */
package unnamed;

public enum BackpressureMode {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}
