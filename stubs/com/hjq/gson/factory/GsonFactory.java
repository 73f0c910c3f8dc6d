/*
 * Hands out one plain Gson, without the real GsonFactory's fault-tolerant type adapters.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;

/** GsonFactory replacement, not served. */
public final class GsonFactory {
    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
