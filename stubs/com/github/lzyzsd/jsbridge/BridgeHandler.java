package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served: a handler of the page's messages. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
