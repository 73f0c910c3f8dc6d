package com.just.agentweb;

/** AgentWeb (X5) replacement, not served. */
public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}
