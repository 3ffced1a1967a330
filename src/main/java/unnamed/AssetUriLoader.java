package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Loads data from bundled assets.
 * <p>
 * URI format: "file:///android_asset/&lt;Path to asset&gt;
 * </p>
 *
 * @param <Data> The type of data that will be retrieved for an asset.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * 22 characters: "file:" is 5, "///" is 3, "android_asset" is 13 and the final slash is 1.
     */
    private static final int ASSET_PREFIX_LENGTH = ("file:///android_asset/").length();
    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> assetFetcherFactory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> assetFetcherFactory) {
        this.assetManager = assetManager;
        this.assetFetcherFactory = assetFetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(uri),
                assetFetcherFactory.createFetcher(assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(Uri uri) {
        // Requires scheme file and android_asset as the first path segment; the isEmpty check
        // keeps get(0) from throwing on a file URI with no path.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /**
     * Creates a fetcher for an asset path.
     */
    public interface AssetFetcherFactory<T> {
        DataFetcher<T> createFetcher(AssetManager mngr, String path);
    }

    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public StreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Builds the loader from this factory's AssetManager alone and passes itself as
            // fetcher factory, so createFetcher later gets this same manager back from the loader.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public DataFetcher<InputStream> createFetcher(AssetManager mngr, String path) {
            return new AssetInputStreamFetcher(mngr, path);
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from URIs.
     */
    public static class FileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public FileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern as StreamFactory, with fetchers that yield ParcelFileDescriptors.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager mngr, String path) {
            return new AssetFileDescriptorFetcher(mngr, path);
        }
    }
}
