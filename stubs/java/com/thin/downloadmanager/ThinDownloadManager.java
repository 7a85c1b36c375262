// Stand-in for com.thin.downloadmanager.ThinDownloadManager (not served here).
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each added request over HttpURLConnection on a background thread into the file of
 * its destination URI, and tells its listener of progress, completion or failure on the main
 * thread. Failure codes are the HTTP status, or -1 when no status came back.
 */
public class ThinDownloadManager {

    /**
     * One background thread runs the downloads one at a time, in the order they were added. The
     * library instead spreads them over a pool of dispatcher threads, whose size its constructor
     * can set.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mLastId;

    /** Queues the request and returns its id, which the listener calls carry. */
    public int add(final DownloadRequest request) {
        final int id = ++mLastId;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.getDownloadListener();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            final int status = connection.getResponseCode();
            // Any status of 300 or more fails the download at once and passes the HTTP status
            // itself as the error code. The library reports its own error constants instead.
            if (status >= 300) {
                final String message = connection.getResponseMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(id, status, message);
                    }
                });
                return;
            }
            final long total = connection.getContentLengthLong();
            File destination = new File(request.getDestinationURI().getPath());
            File folder = destination.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long downloaded = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, percent);
                            }
                        });
                    }
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(id);
                }
            });
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(id, -1, e.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
