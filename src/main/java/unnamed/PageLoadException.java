/*
 * An IOException that keeps its cause in its own field, which is null when the one-argument
 * constructor is used.
 */
package unnamed;

import java.io.IOException;

public class PageLoadException extends IOException {
    private final Throwable cause;

    public PageLoadException(String str) {
        this(str, null);
    }

    public PageLoadException(String str, Throwable cause) {
        super(str);
        this.cause = cause;
    }


    /**
     * Returns the stored field, because super(str) sets no cause of its own.
     */
    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
