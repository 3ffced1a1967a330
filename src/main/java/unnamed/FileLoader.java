package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ModelLoader} for loading data from {@link File}s on disk.
 *
 * <p>The data extracted from the {@link File} depends on the {@link FileOpener} used in the
 * factory.
 *
 * @param <Data> The type of data that will be loaded from the {@link File} e.g. {@link java.io.InputStream}.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
    private final FileOpener<Data> opener;

    public FileLoader(FileOpener<Data> opener) {
        this.opener = opener;
    }

    @Override
    public LoadData<Data> buildLoadData(File model, int width, int height, Options options) {
        // The File itself is the cache key, so keys for the same path match through File.equals.
        return new LoadData<>(new ObjectKey(model), new FileFetcher<>(model, opener));
    }

    /**
     * Every File is accepted, so a missing file only shows up later as a load failure.
     */
    @Override
    public boolean handles(File model) {
        return true;
    }

    /**
     * Opens a DataT for a given File.
     *
     * @param <Data> The type of data that will be opened for reading from the {@link File}.
     */
    public interface FileOpener<Data> {
        Data open(File file) throws FileNotFoundException;

        void close(Data data) throws IOException;

        Class<Data> getDataClass();
    }

    /**
     * Factory for producing {@link FileLoader}s from {@link File} to {@link ParcelFileDescriptor}.
     */
    public static class ParcelFileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        /**
         * The descriptor is opened read-only.
         */
        public ParcelFileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }

                @Override
                public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                    parcelFileDescriptor.close();
                }

                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }
            });
        }
    }

    /**
     * Factory for producing {@link FileLoader}s from {@link File} to {@link InputStream}.
     */
    public static class InputStreamFactory extends FileLoaderFactory<InputStream> {
        public InputStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }

                @Override
                public void close(InputStream inputStream) throws IOException {
                    inputStream.close();
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    /**
     * Factory for producing {@link FileLoader}s from {@link File} to a given data type.
     *
     * @param <Data> The type of data that will be loaded from the {@link File} e.g. {@link
     *               ParcelFileDescriptor}.
     */
    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {

        private final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        /**
         * Ignores multiFactory. Each build returns a new loader that shares this factory's opener.
         */
        @Override
        public final ModelLoader<File, Data> build(ld2 multiFactory) {
            return new FileLoader<>(opener);
        }
    }

    /**
     * Keeps the opened data until cleanup so it can be closed after the consumer is done with it.
     */
    private static final class FileFetcher<Data> implements DataFetcher<Data> {
        private final File file;
        private final FileOpener<Data> opener;
        private Data currentData;

        FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(com.bumptech.glide.g priority, DataFetcher.a<? super Data> callback) {
            try {
                // Stored before the callback so that cleanup can close it whatever the consumer
                // does.
                currentData = opener.open(file);
                callback.onDataReady(currentData);
            } catch (FileNotFoundException e) {
                // Logs only when the FileLoader tag is loggable at DEBUG.
                if (Log.isLoggable("FileLoader", Log.DEBUG)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }
                callback.onLoadFailed(e);
            }
        }

        /**
         * Closes only when open succeeded. IOException from close is swallowed, so cleanup never
         * throws it.
         */
        @Override
        public void cleanup() {
            if (currentData != null) {
                try {
                    opener.close(currentData);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        /**
         * Opening happens synchronously inside loadData, so there is nothing to abort here.
         * Cleanup still releases the data.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<Data> getDataClass() {
            return opener.getDataClass();
        }

        @Override
        public com.bumptech.glide.load.a getDataSource() {
            return com.bumptech.glide.load.a.LOCAL;
        }
    }
}
