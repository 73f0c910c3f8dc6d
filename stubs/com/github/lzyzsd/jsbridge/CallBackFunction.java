package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served: answers one message of the page's. */
public interface CallBackFunction {
    void onCallBack(String data);
}
