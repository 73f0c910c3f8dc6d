package com.just.agentweb;

import com.tencent.smtt.sdk.WebView;

/** AgentWeb (X5) replacement, not served. */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
