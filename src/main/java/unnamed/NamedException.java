/*
 * Exception that carries only a message and can be created only inside this package.
 */
package unnamed;

public class NamedException extends ExceptionBase {

    NamedException(String msg) {
        super(msg);
    }
}
