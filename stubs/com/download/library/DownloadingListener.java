package com.download.library;

/** Downloader replacement, not served. */
public interface DownloadingListener {
    /** Here every callback runs on the main thread. */
    @interface MainThread {
    }

    void onProgress(String url, long downloaded, long length, long usedTime);
}
