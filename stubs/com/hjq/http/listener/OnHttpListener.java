package com.hjq.http.listener;

/** EasyHttp replacement, not served: called on the main thread with the reply parsed into T. */
public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
