/*
 * Writes a PDF stream object: the dictionary, the stream keyword bytes, the body and the end
 * keyword. The body comes from the first available of three sources: the input stream, copied and
 * optionally Flate-compressed while rawLength and streamLength are updated; the buffered
 * streamBytes; or the plain byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class DeflatedDataWriter extends StreamObject {

    public DeflatedDataWriter(InputStream input, PdfWriter writer) {
        super(input, writer);
    }

    @Override
    public void writeTo(PdfWriter writer, OutputStream output) throws IOException {
        boolean b = (writer != null);
        // The Flate filter entry is added only for stream input with compression on, and before
        // the dictionary is written, so readers know to inflate the body.
        if (inputStream != null && compressed) {
            put(PdfName.FILTER, PdfName.FLATE_DECODE);
        }
        if (b)
            writer.getEncryption();
        get(PdfName.LENGTH);
        writeDictionary(writer, output);
        output.write(SEQ);
        if (inputStream != null) {
            boolean full_comp = compressed;
            // rawLength counts uncompressed bytes read from the input, while streamLength below
            // counts bytes that reached the output.
            rawLength = 0;
            InputStream in = inputStream;
            CountingStream t = new CountingStream(output);
            Deflater def = null;
            DeflaterOutputStream zip = null;
            OutputStream fout = t;
            if (full_comp) {
                def = new Deflater(compressionLevel);
                // Compressed data is buffered in 32 KB chunks before reaching the counting stream.
                zip = new DeflaterOutputStream(fout, def, 32 * 1024);
                fout = zip;
            }
            try {
                int read = 0;
                byte[] buf = new byte[4192];
                // Copying ends when read returns zero or -1.
                while ((read = in.read(buf)) > 0) {
                    fout.write(buf, 0, read);
                    rawLength += read;
                }
                if (zip != null) {
                    // finish() writes the remaining deflated data without closing the caller's
                    // output stream.
                    zip.finish();
                }
            } finally {
                if (def != null) {
                    // Releases the Deflater's native memory even when reading or writing throws.
                    def.end();
                }
            }
            // The counting stream sits below the compressor, so this is the compressed size when
            // compression is on.
            streamLength = (int) t.getByteCount();
        } else if (streamBytes != null) {
            streamBytes.writeTo(output);
        } else {
            output.write(bytes);
        }
        output.write(ENDSTREAM);
    }

    public DeflatedDataWriter(final byte[] bytes) {
        super(bytes);
    }
}
