/*
 * Contract for a byte source that is also a StreamSource and a ReadableByteChannel, backed by a
 * ReadBuffer. It declares reads of bytes, fixed-width integers in two forms each, byte strings,
 * arrays, UTF-8 text and charset strings, plus lookahead, skipping, searching and stream access.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends StreamSource, ReadableByteChannel {

    ReadBuffer buffer();

    boolean request(long byteCount);

    /**
     * Unlike request, which reports through its boolean result, require declares EOFException.
     */
    void require(long byteCount) throws EOFException;

    boolean isExhausted();

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    void skip(long byteCount);

    ByteString readByteString(long byteCount) throws EOFException;

    int select(ByteStringOptions options);

    byte[] readByteArray();

    byte[] readByteArrayOf(long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    long readAll(ByteSink sink);

    String readUtf8Line() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    String readString(Charset charset);

    long indexOfByte(byte b);

    boolean rangeEquals(long offset, ByteString bytes);

    /**
     * Deprecated twin of buffer(), with the same ReadBuffer return type.
     */
    @Deprecated
    ReadBuffer getBuffer();

    InputStream inputStream();
}
