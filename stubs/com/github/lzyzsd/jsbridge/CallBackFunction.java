package com.github.lzyzsd.jsbridge;

/** JsBridge (X5) replacement, not served. */
public interface CallBackFunction {
    void onCallBack(String data);
}
