package com.just.agentweb;

/** AgentWeb (X5) replacement, not served: may stop an action that needs permissions, by returning true. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
