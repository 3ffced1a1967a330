/*
 * Glide model loader that turns a MediaStore Uri into a File. Factory builds a loader bound to its
 * context, handles accepts only Uris that UriUtils reports as MediaStore ones, and buildLoadData
 * pairs a cache key made from the Uri with a fetcher. The fetcher queries the "_data" column of
 * the first row and hands the callback either a File for that path or a FileNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriToFileLoader implements ModelLoader<Uri, File> {

  private final Context context;

  static public final class Factory implements ModelLoaderFactory<Uri, File> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    /**
     * The multi-model factory is not used; each call returns a new loader.
     */
    @Override public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
      return new UriToFileLoader(context);
    }
  }

  public UriToFileLoader(Context context) {
    this.context = context;
  }

  @Override public LoadData<File> buildLoadData(Uri model, int width, int height, Options options) {
    return new LoadData<>(new ObjectKey(model), new LocalUriFetcher(context, model));
  }

  @Override public boolean handles(Uri model) {
    return UriUtils.isMediaStoreUri(model);
  }

  private static class LocalUriFetcher implements DataFetcher<File> {
    private final Context context;
    private final Uri uri;
    private static final String[] PROJECTION = new String[] {"_data"};

    LocalUriFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override public void loadData(Priority priority, DataCallback<? super File> callback) {
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
      String filePath = null;
      try {
        // A null cursor or an empty result leaves the path null; the finally block closes the
        // cursor even when the column lookup throws.
        if (cursor != null && cursor.moveToFirst()) {
          int dataColumnIndex = cursor.getColumnIndexOrThrow("_data");
          filePath = cursor.getString(dataColumnIndex);
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      // A null or empty path is reported as a load failure.
      if (TextUtils.isEmpty(filePath)) {
        callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
      } else {
        callback.onDataReady(new File(filePath));
      }
    }

    @Override public void cleanup() {
    }

    /**
     * Loading finishes inside loadData, so there is nothing to cancel or clean up.
     */
    @Override public void cancel() {
      // Do nothing.
    }

    @Override public Class<File> getDataClass() {
      return File.class;
    }

    @Override public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
