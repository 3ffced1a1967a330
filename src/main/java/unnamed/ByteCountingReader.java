package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A little-endian reader that counts the bytes it consumes.
 */
public class ByteCountingReader {
    /** A counter of how many bytes have been read. */
    int bytesRead;

    /** A stream of data being read. */
    InputStream input;

    public ByteCountingReader(InputStream input) {
        this.input = input;
    }

    /**
     * Returns the number of bytes read, so far, by this wrapper instance.
     */
    public int getBytesRead() {
        return bytesRead;
    }

    /** Reads an unsigned byte from the input stream. */
    public int readUnsignedByte() throws IOException {
        bytesRead++;
        // At end of stream read() gives -1, which the mask turns into 255, and the count still
        // rises.
        return input.read() & 0xff;
    }

    /** Reads a color of four bytes; the fourth byte is skipped. */
    public Rgb readColor() throws IOException {
        int red = readUnsignedByte();
        int green = readUnsignedByte();
        int blue = readUnsignedByte();
        readUnsignedByte();
        return new Rgb(red, green, blue);
    }

    /** Reads a little-endian 32-bit integer; returns 0 at the end of the stream. */
    public int readInt() throws IOException {
        // The count rises by 4 even when the stream is already at its end and 0 is returned.
        bytesRead += 4;
        int value = input.read();
        if (value < 0) {
            return 0;
        }
        // Only the first byte is checked for end of stream; a later -1 is still shifted and added,
        // e.g. -1 << 8 adds -256.
        value += input.read() << 8;
        value += input.read() << 16;
        value += input.read() << 24;
        return value;
    }

    /** Reads a 16-bit signed integer from the input stream. */
    public int readShort() throws IOException {
        int result = readUnsignedShort();
        if (result > Short.MAX_VALUE) {
            // Values above 32767 wrap to negative: 65535 becomes -1 and 32768 becomes -32768.
            result = result - 65536;
        }
        return result;
    }

    /**
     * Reads a little-endian unsigned short; returns 0 at the end of the stream.
     */
    public int readUnsignedShort() throws IOException {
        bytesRead += 2;
        int value = input.read();
        if (value < 0) {
            return 0;
        }
        value += input.read() << 8;
        return value & 0xffff;
    }

    /** Tries to skip {@code length} bytes. */
    public void skipBytes(int length) throws IOException {
        bytesRead += length;
        CodingUtils.skipFully(input, length);
    }
}
