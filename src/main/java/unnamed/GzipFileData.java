/*
 * Wraps a file on disk as an uploadable entry. openStream gives the raw bytes, while toUploadData
 * gzips the whole file into memory and packs it with the key as its filename. The name is only
 * returned by getName. A missing file, a path that is not a regular file or a read failure all
 * become null rather than an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class GzipFileData implements UploadableFile {
    private final String key;
    private final String name;
    private final File file;

    GzipFileData(String key, String name, File file) {
        this.key = key;
        this.name = name;
        this.file = file;
    }

    /**
     * Reads in 8 KB chunks, and the whole compressed result is held in one in-memory array. The
     * try-with-resources closes the gzip, byte and file streams in reverse order of opening.
     */
    private byte[] readCompressed() {
        byte[] buffer = new byte[8192];
        try (InputStream openStream = openStream();
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            // A null resource is allowed in try-with-resources and is simply not closed, so this
            // early return still closes the two output streams.
            if (openStream == null) {
                return null;
            }
            int read;
            // read only returns 0 for a zero-length buffer, so with 8192 bytes the loop ends at
            // end of stream (-1).
            while ((read = openStream.read(buffer)) > 0) {
                gzipOutputStream.write(buffer, 0, read);
            }
            // finish writes the gzip trailer into the byte stream; without it, toByteArray would
            // return data with no trailer.
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public InputStream openStream() {
        // Directories and absent paths return null here instead of letting FileInputStream throw.
        if (!this.file.exists() || !this.file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public SessionReport.Payload.FileEntry toUploadData() {
        byte[] readCompressed = readCompressed();
        // An empty file still compresses to a gzip header and trailer, so only unreadable files
        // reach this null.
        if (readCompressed == null) {
            return null;
        }
        return SessionReport.Payload.FileEntry.builder().setContents(readCompressed).setFilename(this.key).build();
    }
}
