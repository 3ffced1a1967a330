/*
 * Unchecked exception with a fixed missing-fields message; the constructor argument is ignored.
 */
package unnamed;

public final class MissingRequiredFieldsException2 extends RuntimeException {
    public MissingRequiredFieldsException2(BarcodeScanner message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
