/*
 * Signals a reset stream as an IOException and keeps the reset code in a public field.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final by0 errorCode;

    public StreamResetException(by0 errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
