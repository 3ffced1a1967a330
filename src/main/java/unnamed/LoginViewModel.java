/*
 * Downloads a new app file off the main thread for the login screen and reports progress and the
 * result to a ResultData listener. downloadApk queues the work on one background thread, so two
 * calls run one after another. download streams the HTTP body into getApkFile's file, and
 * onCleared stops the thread when the view model is discarded.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantalio.productsfa.service.DayStartLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Login screen work that runs off the main thread: downloading the new app version the version
 * check names.
 */
public class LoginViewModel extends AndroidViewModel {

    private static final String TAG = LoginViewModel.class.getSimpleName();
    private static final String APK_NAME = "update.apk";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The file the downloaded app version is written to.
     */
    public static File getApkFile(android.content.Context context) {
        return new File(context.getExternalFilesDir(null), APK_NAME);
    }

    /**
     * Downloads the app from url into {@link #getApkFile} and reports APK_DOWNLOAD_SUCCESS, or
     * APK_DOWNLOAD_FAILURE when the server refuses or the download breaks off.
     */
    public void downloadApk(String url, ResultData listener) {
        // The listener is called on the executor thread, not the main thread, so a listener that
        // changes views has to switch threads itself.
        executor.execute(() -> listener.onAsyncResponse(download(url, listener)));
    }

    private DayStartLoader.DayStartResult download(String url, ResultData listener) {
        // Progress 0 is sent before the request starts, so the listener hears something even if
        // the connection then fails.
        listener.onProgressUpdate(0);
        File target = getApkFile(getApplication());
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.e(TAG, "downloadApk: HTTP " + response.code());
                return DayStartLoader.DayStartResult.APK_DOWNLOAD_FAILURE;
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // contentLength is -1 when the server sends no length, and then no percentage
                    // follows the first 0. Otherwise 4096 of 16384 bytes gives 4096 * 100 / 16384
                    // = 25, and the product is computed as a long so large files do not overflow.
                    if (total > 0) {
                        listener.onProgressUpdate((int) (done * 100 / total));
                    }
                }
            }
            return DayStartLoader.DayStartResult.APK_DOWNLOAD_SUCCESS;
        } catch (Exception e) {
            Log.e(TAG, "downloadApk: " + e.getMessage());
            // Any exception deletes the partly written file. A refused response returns before the
            // file is opened, so an older file at that path stays.
            target.delete();
            return DayStartLoader.DayStartResult.APK_DOWNLOAD_FAILURE;
        }
    }

    @Override
    protected void onCleared() {
        // shutdown lets a queued download finish but takes no new work, so a later downloadApk
        // call would throw RejectedExecutionException.
        executor.shutdown();
    }
}
