/*
 * Supplies a throwable-to-throwable function chosen by a given throwable class.
 */
package unnamed;

public abstract class ThrowableMapper {
    public abstract UnaryFunction <Throwable, Throwable> mapThrowable(Class <? extends Throwable> clazz);
}
