/*
 * Supplies a BarcodeScanner configuration and reports whether it is enabled.
 */
package unnamed;

public interface CaptureConfigProvider {
    BarcodeScanner getConfig();

    boolean isEnabled();
}
