/*
 * Declares a closeable, iterable collection of j84 entries, looked up by string and written out to
 * a stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public interface EntryCollection extends Closeable, Iterable<j84> {
    @Override
    void close();

    j84 getEntry(String str);

    j84 findEntry(String str);

    void writeTo(OutputStream outputStream) throws IOException;
}
