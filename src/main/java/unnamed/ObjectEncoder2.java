/*
 * Turns an object into text, either written to a Writer, which may throw IOException, or returned
 * as a String.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder2 {
    void write(Object value, Writer writer) throws IOException;

    String encode(Object value);
}
