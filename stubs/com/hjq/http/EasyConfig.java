package com.hjq.http;

import java.util.*;
import java.util.function.Supplier;

/** EasyHttp replacement, not served: the server, and headers asked for on each request (null: left out). */
public final class EasyConfig {
    private static final EasyConfig INSTANCE = new EasyConfig();
    final Map<String, Supplier<String>> headers = new LinkedHashMap<>();
    String server;

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        this.server = server;
        return this;
    }

    public EasyConfig addHeader(String name, Supplier<String> value) {
        headers.put(name, value);
        return this;
    }
}
