/*
 * Asks a list of ImageHeaderParser objects, in list order, for an image's orientation or
 * ImageType, and returns the first answer other than the unknown value (-1 or UNKNOWN). The public
 * methods wrap the per-parser read in an f or g callback, for a file-descriptor rewinder, an
 * InputStream or a ByteBuffer, and c and g run the shared loop. Stream and descriptor sources are
 * restored after every parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ArrayPool;
import unnamed.PooledStream;

public final class d {

    /**
     * Each parser gets its own FileInputStream over the freshly rewound descriptor, wrapped in a
     * PooledStream that uses byteArrayPool, unlike the stream variant, which shares one marked
     * stream.
     */
    public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder
            rewinder, final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledStream(new FileInputStream(rewinder.rewindAndGet()
                            .getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // Rewinding again after close leaves the descriptor at its start for the next
                    // parser or the caller, even when getOrientation throws.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> parsers, final InputStream
            is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        final InputStream markedIs;
        // Streams that support mark are used as given; others are wrapped in a PooledStream backed
        // by the pool before mark is called.
        if (is.markSupported()) {
            markedIs = is;
        } else {
            markedIs = new PooledStream(is, byteArrayPool);
        }
        // 5242880 is 5 * 1024 * 1024 bytes, the read limit for the mark. Under the InputStream
        // contract, a parser that reads beyond it can make reset throw, and that IOException ends
        // the search.
        markedIs.mark(5242880);
        return c(parsers, new f() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedIs, byteArrayPool);
                } finally {
                    // Reset runs in finally, so each parser, and the caller afterwards, starts at
                    // the marked position even if this parser threw.
                    markedIs.reset();
                }
            }
        });
    }

    /**
     * Stops at the first result other than -1, so later parsers are never called. For results [-1,
     * 6, 3] it calls two parsers and returns 6. An empty list, or -1 from every parser, gives -1,
     * and an exception from any parser propagates at once.
     */
    private static int c(List<ImageHeaderParser> parsers,
                         f op) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int result = op.a(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder
            rewinder, final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledStream(new FileInputStream(rewinder.rewindAndGet()
                            .getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, final InputStream
            is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markedIs;
        if (is.markSupported()) {
            markedIs = is;
        } else {
            markedIs = new PooledStream(is, byteArrayPool);
        }
        markedIs.mark(5242880);
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedIs);
                } finally {
                    markedIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer
            buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers,
                                                 g op) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType result = op.a(parsers.get(i));
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * g and f are one-method callbacks that let both loops serve any source; g yields an
     * ImageType, f an int.
     */
    private interface g {

        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    private interface f {

        int a(ImageHeaderParser parser) throws IOException;
    }
}
