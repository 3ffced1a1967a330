/*
 * Declares an archive directory that is itself a tx0 and iterates tx0 children; it adds entries
 * from streams, opens subdirectories and holds o20 metadata.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public interface ArchiveDirectory extends tx0, Iterable<tx0> {

    ft0 addEntry(String archivePath, InputStream is) throws IOException;
    ArchiveDirectory openDirectory(String archivePath) throws IOException;
    Iterator<tx0> children();
    void setMetadata(o20 metadata);
    o20 getMetadata();
}
