package com.just.agentweb;

import com.tencent.smtt.sdk.*;

/** AgentWeb (X5) replacement, not served. */
public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
