package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.*;

/** JsBridge (X5) replacement, not served: consumes bridge URLs; sets up the page side when a page finishes. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(BridgeWebView.SCHEME)) {
            return false;
        }
        webView.dispatch(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.onPageFinished();
    }
}
