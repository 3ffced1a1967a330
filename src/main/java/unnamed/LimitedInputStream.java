/*
 * Input stream wrapper that, after mark(n), allows at most n more bytes to be read or skipped,
 * returning end of stream once they are used, and lifts the limit on reset.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Restricts reads to the read limit given to the last {@link #mark(int)} call, until {@link #reset()}.
 */
public class LimitedInputStream extends FilterInputStream {

    private static final int MARK_NOT_SET = Integer.MIN_VALUE;

    /**
     * Bytes still allowed since the last mark; MARK_NOT_SET means no limit.
     */
    private int bytesLeft = MARK_NOT_SET;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Clamps a request to the bytes left, or returns -1 when none are left. Example: after
     * mark(10) and 4 bytes read, a request for 100 becomes 6.
     */
    private long fix(long length) {
        if (bytesLeft == 0) {
            return -1;
        } else if (bytesLeft == MARK_NOT_SET) {
            return length;
        } else {
            return length > bytesLeft ? bytesLeft : length;
        }
    }

    private void discount(long amountRead) {
        // A -1 result means end of stream and consumes nothing.
        if (bytesLeft != MARK_NOT_SET && amountRead != -1) {
            bytesLeft -= amountRead;
        }
    }

    @Override
    public int available() throws IOException {
        return bytesLeft == MARK_NOT_SET ? super.available() : Math.min(bytesLeft, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        bytesLeft = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (fix(1) == -1) {
            return -1;
        }
        int result = super.read();
        discount(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        bytesLeft = MARK_NOT_SET;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = fix(byteCount);
        if (byteCount == -1) {
            // Skipping at the limit reports 0 bytes skipped rather than -1.
            return 0;
        }
        long skipped = super.skip(byteCount);
        discount(skipped);
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The cast loses nothing: the clamped value is at most the int count passed in.
        byteCount = (int) fix(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int result = super.read(buffer, byteOffset, byteCount);
        discount(result);
        return result;
    }
}
