// Stand-in for com.thin.downloadmanager.DownloadStatusListener (ThinDownloadManager, not served
// here).
package com.thin.downloadmanager;

/** Told on the main thread how a download goes; progress is a percentage. */
public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
