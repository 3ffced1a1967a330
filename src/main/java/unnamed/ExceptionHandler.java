/*
 * Declares a handler called with a kc0 context and a Throwable. Key holds the single
 * DefaultExceptionHandler, created in a static block behind a private constructor and typed by
 * ExceptionHandler through kc0.c.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends kc0.b {
   public static final DefaultExceptionHandler Key = ExceptionHandler.DefaultExceptionHandler.INSTANCE;

    void handleException(kc0 context, Throwable throwable) throws IllegalAccessException, InvocationTargetException;

    public static final class DefaultExceptionHandler implements kc0.c<ExceptionHandler> {
        static final ExceptionHandler.DefaultExceptionHandler INSTANCE;

        private DefaultExceptionHandler() {
        }

        static {
            DefaultExceptionHandler instance = new DefaultExceptionHandler();
            INSTANCE = instance;
        }
    }
}
