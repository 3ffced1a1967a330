/*
 * Base for callbacks that receive a Throwable through handle.
 */
package unnamed;

public abstract class ThrowableCallback implements UnaryFunction<Throwable, Unit> {
    public abstract void handle(Throwable cause);
}
