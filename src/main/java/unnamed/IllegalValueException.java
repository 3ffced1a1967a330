/*
 * Unchecked exception that carries only a message and can be caught as IllegalArgumentException.
 */
package unnamed;

public class IllegalValueException extends IllegalArgumentException {
    public IllegalValueException(String errorMessage) {
        super(errorMessage);
    }
}
