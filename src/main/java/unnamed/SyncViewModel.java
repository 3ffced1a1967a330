/*
 * Runs the offline-data upload on one background thread. It shows progress through the ResultData,
 * builds the payload with OfflineDataUploader and posts it to the "upload" web call. Empty,
 * 401/410 and 500 replies become failure results, and any other reply goes back to the uploader.
 * The result reaches listener.onAsyncResponse on that worker thread, not the main thread.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.service.OfflineDataUploader;
import com.lantalio.productsfa.support.SalesHelper;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the pending transactions to the server off the main thread and reports the result through
 * a ResultData.
 */
public class SyncViewModel extends AndroidViewModel {
    private static final String TAG = "SyncViewModel";
    /**
     * A single thread runs uploads one after another, so a second call waits until the first
     * finishes.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SyncViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uploads the pending transactions and reports the result; the caller goes on from
     * UPLOAD_SUCCESS.
     */
    public void startSync(ResultData listener, String userType, boolean resumeOperation, String message) {
        // startSync and startUpload do the same work; the boolean goes on as isMarketClose.
        executor.execute(() -> listener.onAsyncResponse(upload(listener, userType, resumeOperation, message)));
    }

    /**
     * Uploads the pending transactions and reports the result.
     */
    public void startUpload(ResultData listener, String userType, boolean isMarketClose, String title) {
        executor.execute(() -> listener.onAsyncResponse(upload(listener, userType, isMarketClose, title)));
    }

    private DayStartLoader.DayStartResult upload(ResultData listener, String userType, boolean isMarketClose, String title) {
        listener.onShowProgress(title, getApplication().getString(R.string.MSG_LOADING));
        listener.onProgressUpdate(0);
        OfflineDataUploader uploader = new OfflineDataUploader(getApplication(), listener);
        JSONObject payload = uploader.buildUploadPayload(userType);
        String reply = SettingsWebClient.callSettingWS(payload.toString(), "upload");
        SalesHelper.getInstance().logInfo(TAG, "upload response: " + reply);
        // Checked in order: an empty reply means the server gave no answer, "401" or "410" means
        // authentication failed, and "500" is an internal error. Any other text goes to
        // uploadPendingData.
        if (reply.isEmpty()) {
            return DayStartLoader.DayStartResult.SERVER_UNREACHABLE;
        } else if (reply.equals("401") || reply.equals("410")) {
            return DayStartLoader.DayStartResult.AUTH_FAIL;
        } else if (reply.equals("500")) {
            return DayStartLoader.DayStartResult.INTERNAL_SERVER_ERROR;
        }
        return uploader.uploadPendingData(reply, isMarketClose);
    }

    @Override
    protected void onCleared() {
        // shutdown lets a running or queued upload finish but takes no new work, so a later
        // startSync or startUpload throws RejectedExecutionException.
        executor.shutdown();
    }
}
