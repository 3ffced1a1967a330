/*
 * Log severity levels; the ordinals run from ERROR at 0 to TRACE at 4.
 */
package unnamed;

public enum LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
