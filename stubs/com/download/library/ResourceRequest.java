/*
 * enqueue runs the download on a new thread, where each attempt goes through transfer, which
 * writes the body to a file named after the last path segment of the URL and posts its callbacks
 * to the main thread. A failed attempt is retried until retry further attempts are used up, and
 * then the error goes to onResult.
 */
package com.download.library;

import android.content.*;
import android.net.Uri;
import android.os.*;

import java.io.*;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.*;

/** Downloader replacement, not served: one download into the app's Downloads folder, with retries. It draws no
 * progress notification (setEnableIndicator). */
public class ResourceRequest extends Extra {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    ResourceRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public ResourceRequest quickProgress() {
        quickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        return this;
    }

    /** Opens the saved file unless onResult returns true. */
    public ResourceRequest autoOpenIgnoreMD5() {
        autoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        this.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(blockMaxTime, TimeUnit.MILLISECONDS).build();
            long started = SystemClock.elapsedRealtime();
            for (int attempt = 0; ; attempt++) {
                try {
                    File file = transfer(client, listener, started, attempt);
                    MAIN.post(() -> {
                        if (!listener.onResult(null, Uri.fromFile(file), url, this) && autoOpen) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    });
                    return;
                } catch (IOException e) {
                    if (attempt == retry) {
                        MAIN.post(() -> listener.onResult(e, null, url, this));
                        return;
                    }
                }
            }
        }).start();
    }

    private File transfer(OkHttpClient client, DownloadListenerAdapter listener, long started, int attempt) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (!header.getKey().isEmpty()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long length = response.body().contentLength();
            if (attempt == 0) {
                MAIN.post(() -> listener.onStart(url, headers.get("User-Agent"), response.header("Content-Disposition"),
                        response.header("Content-Type"), length, this));
            }
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name == null ? "download" : name);
            byte[] buffer = new byte[8192];
            long downloaded = 0, reported = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    long now = SystemClock.elapsedRealtime(), done = downloaded += n;
                    // With quickProgress, every chunk is reported; otherwise progress is reported
                    // at most once a second.
                    if (quickProgress || now - reported >= 1000) {
                        reported = now;
                        MAIN.post(() -> listener.onProgress(url, done, length, now - started));
                    }
                }
            }
            return file;
        }
    }
}
