/*
 * Wraps a RandomAccessInput and serves single-byte reads from a buffer filled by one bulk read,
 * while bulk reads and length go straight to the source.
 */
package unnamed;

public class CachingReader implements RandomAccessInput {

    private final RandomAccessInput source;
    private final byte[] buffer;
    private long bufferStart = -1L;
    private long bufferEnd = -1L;

    public CachingReader(RandomAccessInput source) {
        this.source = source;
        // The buffer is a quarter of the source length, at least 1 and at most 4096 bytes; a
        // 100-byte source gets 25.
        this.buffer = new byte[(int) Math.min(Math.max(source.length() / 4L, 1L), 4096L)];
        this.bufferStart = -1L;
        this.bufferEnd = -1L;
    }

    @Override
    public int readBytes(long dataOffset, byte[] buffer, int from, int length) {
        return this.source.readBytes(dataOffset, buffer, from, length);
    }

    @Override
    public int readByte(long dataOffset) {
        // A miss refills the buffer starting at the requested offset, so the cached window is
        // bufferStart through bufferEnd inclusive.
        if (dataOffset < bufferStart || dataOffset > bufferEnd) {
            int n = this.source.readBytes(dataOffset, buffer, 0, buffer.length);

            if (n == -1) {
                return -1; // EOF
            }

            bufferStart = dataOffset;
            bufferEnd = dataOffset + n - 1;
        }

        int bufferIndex = (int) (dataOffset - bufferStart);
        byte readByte = buffer[bufferIndex];

        return readByte & 0xFF;
    }

    @Override
    public void close() {
        source.close();
        bufferStart = -1L;
        bufferEnd = -1L;
    }

    @Override
    public long length() {
        return source.length();
    }
}
