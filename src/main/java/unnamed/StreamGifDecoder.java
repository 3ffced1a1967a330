/*
 * Lets a ByteBuffer GIF decoder take an InputStream. handles accepts the stream only when the
 * DecodeFlags.FLAG option is false and the header parsers report a GIF. decode reads the whole
 * stream into memory, wraps it in a ByteBuffer and passes it, together with the requested size and
 * options, to the wrapped decoder.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> imageHeaderParsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> imageHeaderParsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.imageHeaderParsers = imageHeaderParsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream inputStream, Options options) throws IOException {
        // The && short-circuits, so when the flag is set the stream header is never probed.
        return !options.getValue(DecodeFlags.FLAG).booleanValue()
                && ImageHeaderParserUtils.getType(imageHeaderParsers, inputStream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream is, int width, int height, Options options)
            throws IOException {
        byte[] data = readStream(is);
        // A failed read gives null here instead of an exception, and the wrapped decoder is not
        // called.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // Reads in 16 KB chunks until read returns -1; the output stream grows as needed, so the
        // whole stream ends up in memory.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int nRead = 0;
            while ((nRead = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, nRead);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            // Any IOException discards the partial data and returns null, and it is logged only
            // when WARN is loggable for this tag.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static final String TAG = "StreamGifDecoder";
}
