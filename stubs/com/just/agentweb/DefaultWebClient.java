package com.just.agentweb;

/** AgentWeb (X5) replacement, not served: how links into other apps are opened. */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT,
        DISALLOW
    }
}
