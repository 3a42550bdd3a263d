// Stand-in for Fetch2's FetchListener (JitPack only); told, on the main thread, what happens to downloads.
package com.tonyodev.fetch2;

public interface FetchListener {
    void onQueued(Download download);

    void onPaused(Download download);

    void onResumed(Download download);

    void onRemoved(Download download);

    void onDeleted(Download download);

    void onCancelled(Download download);

    void onCompleted(Download download);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onError(Download download);
}
