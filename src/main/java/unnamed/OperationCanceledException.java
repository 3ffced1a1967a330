/*
 * Unchecked exception whose message comes from androidx.core.util.a.e, given the message and a
 * fixed text.
 */
package unnamed;

public class OperationCanceledException extends RuntimeException {
    public OperationCanceledException(String message) {
        super(androidx.core.util.a.e(message, "The operation has been canceled."));
    }
}
