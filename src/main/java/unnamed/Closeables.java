/*
 * Closes a resource without letting a close failure hide an earlier error. A null resource is
 * ignored.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    public static final void closeAndSuppress(Closeable closeable, Throwable cause) throws IOException {
        if(closeable != null) {
            if(cause == null) {
                closeable.close();
                return;
            }
            // When a cause is given, any close error is added to it as suppressed instead of being
            // thrown.
            try {
                closeable.close();
            }
            catch(Throwable closeError) {
                ThrowableHelper.addSuppressed(cause, closeError);
            }
        }
    }
}
