/*
 * Serves random-access reads from a FileChannel through a ChannelReader covering the whole file
 * from offset 0. The constructor rejects empty files and opens the reader. Reads and length go
 * straight to the reader, and close shuts the reader before the channel.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileChannelDataSource implements DataSource {

    private final FileChannel channel;
    private final ChannelReader reader;

    public FileChannelDataSource(FileChannel channel) throws IOException {
        this.channel = channel;

        // An empty channel fails here with IOException before any reader is created.
        if (channel.size() == 0) {
            throw new IOException("File size is 0 bytes");
        }

        this.reader = new ChannelReader(channel, 0, channel.size());
        this.reader.open();
    }

    @Override
    public int read(long fileOffset, byte[] buffer, int bufferOffset, int length) {
        return this.reader.read(fileOffset, buffer, bufferOffset, length);
    }

    @Override
    public int read(long fileOffset) {
        return this.reader.read(fileOffset);
    }

    @Override
    public void close() {
        try {
            reader.close();
            channel.close();
        } catch (Throwable th) {
            // Goes through rethrow so that checked exceptions leave close unwrapped, even though
            // close declares none.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public long length() {
        return this.reader.length();
    }
}
