package com.just.agentweb;

/** AgentWeb (X5) replacement, not served: the chrome client AgentWeb sets on its web view. */
public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}
