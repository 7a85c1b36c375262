// Stand-in for com.thin.downloadmanager.DownloadRequest (ThinDownloadManager, not served here).
package com.thin.downloadmanager;

import android.net.Uri;

/** What to download, where to write it, and whom to tell. */
public class DownloadRequest {

    public enum Priority {
        HIGH
    }

    private final Uri mUri;
    private Uri mDestinationUri;
    private DownloadStatusListener mListener;

    public DownloadRequest(Uri uri) {
        mUri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        mDestinationUri = destinationUri;
        return this;
    }

    /** Requests run one at a time in the order they were added, whatever their priority. */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        mListener = listener;
        return this;
    }

    Uri getUri() {
        return mUri;
    }

    Uri getDestinationURI() {
        return mDestinationUri;
    }

    DownloadStatusListener getDownloadListener() {
        return mListener;
    }
}
