/*
 * createAgentWeb wraps the web view in a FrameLayout added to the parent, applies
 * AbsAgentWebSettings, and installs both clients; the error layout is inflated into that frame
 * only when an error first shows.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.*;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

/** AgentWeb (X5) replacement, not served: puts a web view, with its settings, clients and error page, into a parent.
 * No progress indicator is drawn. */
public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebChromeClient chromeClient = new WebChromeClient();
    private IAgentWebSettings settings;
    private WebViewClient client = new WebViewClient();
    private PermissionInterceptor permissionInterceptor;
    private WebView webView;
    private FrameLayout frame;
    private int errorLayout;
    private View errorView;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.DISALLOW;
    boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.requireActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb closeIndicator() {
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        return this;
    }

    public AgentWeb setAgentWebWebSettings(IAgentWebSettings settings) {
        this.settings = settings;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    public AgentWeb setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
        this.permissionInterceptor = permissionInterceptor;
        return this;
    }

    public AgentWeb setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    /**
     * reloadViewId is ignored here, so no view in the error layout reloads the page, unlike
     * AgentWeb, where that view's click reloads.
     */
    public AgentWeb setMainFrameErrorView(int errorLayout, int reloadViewId) {
        this.errorLayout = errorLayout;
        return this;
    }

    /**
     * The type is ignored here, so no strict check is made.
     */
    public AgentWeb setSecurityType(SecurityType securityType) {
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
        this.openOtherPageWays = openOtherPageWays;
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        if (webView == null) {
            webView = new WebView(activity);
        }
        frame = new FrameLayout(activity);
        frame.addView(webView);
        parent.addView(frame, layoutParams);
        if (settings instanceof AbsAgentWebSettings) {
            AbsAgentWebSettings agentWebSettings = (AbsAgentWebSettings) settings;
            agentWebSettings.bindAgentWebSupport(this);
            agentWebSettings.toSetting(webView);
            agentWebSettings.setDownloader(webView, new DefaultDownloadImpl(activity, webView, permissionInterceptor));
        }
        client.agentWeb = this;
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    void showErrorView(boolean show) {
        if (show && errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
        }
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }
}
