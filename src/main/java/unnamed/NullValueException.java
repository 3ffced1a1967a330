/*
 * Unchecked exception for null values; as a NullPointerException subclass it is caught by existing
 * NullPointerException handlers.
 */
package unnamed;

public class NullValueException extends NullPointerException {
    public NullValueException() {
    }

    public NullValueException(String errorMessage) {
        super(errorMessage);
    }
}
