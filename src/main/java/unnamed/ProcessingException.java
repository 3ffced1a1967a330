/*
 * Unchecked exception carrying only a message, so throwing methods need not declare it.
 */
package unnamed;

public class ProcessingException extends RuntimeException {
    public ProcessingException(String message) {
        super(message);
    }
}
