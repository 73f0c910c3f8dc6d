/*
 * Each url call makes a new request.
 */
package com.download.library;

import android.content.Context;

/** Downloader replacement, not served. */
public class DownloadImpl {
    private final Context context;

    private DownloadImpl(Context context) {
        this.context = context;
    }

    public static DownloadImpl getInstance(Context context) {
        return new DownloadImpl(context.getApplicationContext());
    }

    public ResourceRequest url(String url) {
        return new ResourceRequest(context, url);
    }
}
