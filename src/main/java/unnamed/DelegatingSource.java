package unnamed;

import java.io.IOException;

/**
 * A {@link StreamSource} which forwards calls to another. Useful for subclasses which wish to decorate an existing
 * {@link StreamSource}.
 */
public abstract class DelegatingSource implements StreamSource {
    private final StreamSource delegate;

    /**
     * Create a new DelegatingSource which delegates calls to {@code delegate}.
     */
    public DelegatingSource(StreamSource delegate) {
        // Rejecting null here means the forwarding methods never dereference null.
        if (delegate == null)
            throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /** Returns the {@link StreamSource} to which this instance is delegating calls. */
    public final StreamSource getDelegate() {
        return delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    /**
     * Passes the read straight through; this class adds nothing, and subclasses override it to
     * decorate.
     */
    @Override
    public long read(Buffer2 sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public String toString() {
        // For example, a subclass named Gzip wrapping a source whose toString is "file" gives
        // "Gzip(file)".
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
