package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Byte source that reads into a Buffer2; callers close it when done.
 */
public interface StreamSource extends Closeable {
    @Override void close() throws IOException;

    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     */
    long read(Buffer2 sink, long byteCount);

    /** Returns the timeout for this source. */
    Timeout timeout();
}
