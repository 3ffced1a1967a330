/*
 * Single-method contract that opens a FileSource by name and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface FileOpener {
    FileSource open(String name) throws IOException;
}
