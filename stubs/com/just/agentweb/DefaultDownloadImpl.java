/*
 * Starts each download through Downloader with a listener adapter unless the interceptor returns
 * true.
 */
package com.just.agentweb;

import android.app.Activity;

import com.download.library.*;
import com.tencent.smtt.sdk.*;

/** AgentWeb (X5) replacement, not served: downloads through Downloader unless the interceptor stops it. */
public class DefaultDownloadImpl implements DownloadListener {
    private final Activity activity;
    private final PermissionInterceptor permissionInterceptor;

    /**
     * The webView argument is ignored here.
     */
    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(url, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "Download")) {
            return;
        }
        taskEnqueue(createResourceRequest(url));
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.getInstance(activity).url(url);
    }

    protected void taskEnqueue(ResourceRequest request) {
        request.enqueue(new DownloadListenerAdapter());
    }
}
