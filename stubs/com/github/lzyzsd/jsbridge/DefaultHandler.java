package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served: takes the messages no handler is registered for, and drops them. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
