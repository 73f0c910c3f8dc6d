package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
