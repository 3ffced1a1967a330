package com.lantalio.productsfa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lantalio.productsfa.models.FileProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import unnamed.BroadcastHelper;
import unnamed.DataSyncManager;

/**
 * Downloads a message attachment from the server into the app's files directory, where the
 * message list looks for it, and reports its progress to the list through the local broadcasts
 * "message_progress" (extras "download", a {@link FileProgress}, and "downloadPosition") and, when
 * the download fails, "message_unprogress".
 * <p>
 * Start extras: "FILE", the attachment name as "base/extension"; "Position", the message row;
 * "accessToken", the user's auth token.
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /** The server path the attachments are served under: {@code redirect/downloadfile/<name>}. */
    private static final String USER_ACTION = "redirect";
    private static final String BASE_URL = "downloadfile";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra("FILE") == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String fileName = intent.getStringExtra("FILE").replace('/', '.');
        final int position = intent.getIntExtra("Position", -1);
        DataSyncManager.getInstance().downloadFile(intent.getStringExtra("accessToken"), USER_ACTION, BASE_URL,
                fileName, (message, responseBody, status, requestType) -> {
                    if (status && responseBody != null) {
                        executor.execute(() -> {
                            save(responseBody, fileName, position);
                            stopSelf(startId);
                        });
                    } else {
                        Log.e(TAG, "Download of " + fileName + " failed: " + message);
                        sendUnprogress(position);
                        stopSelf(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    /**
     * Writes the body to the files directory, broadcasting the progress after every block that
     * moves the percentage; on failure the partial file is removed.
     */
    private void save(ResponseBody body, String fileName, int position) {
        File target = new File(getFilesDir(), fileName);
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    sendProgress(position, percent, done, total);
                }
            }
            sendProgress(position, 100, done, total > 0 ? total : done);
        } catch (IOException e) {
            Log.e(TAG, "Saving " + fileName + " failed", e);
            if (!target.delete()) {
                Log.w(TAG, "Partial file kept: " + target);
            }
            sendUnprogress(position);
        } finally {
            body.close();
        }
    }

    private void sendProgress(int position, int percent, long done, long total) {
        FileProgress progress = new FileProgress();
        progress.setProgress(percent);
        progress.setCurrentFileSize(done);
        progress.setTotalFileSize(total);
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", progress);
        intent.putExtra("downloadPosition", position);
        BroadcastHelper.getInstance(this).sendBroadcast(intent);
    }

    private void sendUnprogress(int position) {
        Intent intent = new Intent("message_unprogress");
        intent.putExtra("downloadPosition", position);
        BroadcastHelper.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
