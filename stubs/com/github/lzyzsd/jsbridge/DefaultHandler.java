package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served: drops messages no handler is registered for. */
public class DefaultHandler implements BridgeHandler {
    /**
     * Never answers here, unlike JsBridge's DefaultHandler, which calls back with fixed text when
     * a callback is given.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
