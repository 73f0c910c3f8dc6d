package com.just.agentweb;

/** AgentWeb (X5) replacement, not served. */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT,
        DISALLOW
    }
}
