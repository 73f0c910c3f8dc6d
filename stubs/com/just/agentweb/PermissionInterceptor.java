package com.just.agentweb;

/** AgentWeb (X5) replacement, not served: true stops the action. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
