/*
 * Turns a Uri into a load request only for the file, android.resource and content schemes. Each
 * request is keyed by the Uri, and its fetcher comes from a pluggable DataFetcherFactory. Each of
 * the three nested factories is both the ModelLoaderFactory that wraps itself in a UriLoader and
 * the fetcher factory that loader then calls. Through one ContentResolver they yield asset file
 * descriptors, parcel file descriptors or input streams.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@link Uri}s with a file, android.resource or content scheme, using a
 * {@link DataFetcherFactory} to create the fetcher.
 *
 * @param <Data> The type of data that will be loaded.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Built once and unmodifiable; handles checks membership, so other schemes such as http are
     * rejected, and a Uri with no scheme gives null, which is not in the set.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    ContentResolver.SCHEME_FILE,
                                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                                    ContentResolver.SCHEME_CONTENT)));

    private final DataFetcherFactory<Data> dataFetcherFactory;

    public UriLoader(DataFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    /**
     * Width, height and options are not used, so the key is the Uri alone and one Uri maps to one
     * key whatever size is asked for.
     */
    @Override
    public LoadData<Data> buildLoadData(
            Uri uri, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(uri), dataFetcherFactory.createFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Creates the fetcher for a {@link Uri}.
     *
     * @param <Data> The type of data that will be loaded.
     */
    public interface DataFetcherFactory<Data> {
        /**
         * Called once per buildLoadData call, with the same Uri that becomes the key.
         */
        DataFetcher<Data> createFetcher(Uri uri);
    }

    /**
     * Factory for loading {@link AssetFileDescriptor}s from Uris.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriLoader.DataFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            // The factory passes itself as the DataFetcherFactory, so the loader creates
            // AssetFileDescriptorFetcher objects on this factory's resolver; the registry argument
            // is not used.
            return new UriLoader<>(this);
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Uris.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriLoader.DataFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {

            return new FileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            // Same pattern: this factory both builds the loader and supplies its
            // FileDescriptorFetcher objects.
            return new UriLoader<>(this);
        }
    }

    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    public static class StreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, UriLoader.DataFetcherFactory<InputStream> {
        private final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> createFetcher(Uri uri) {
            return new StreamFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            // Same pattern again, here supplying StreamFetcher objects for InputStream data.
            return new UriLoader<>(this);
        }
    }
}
