package com.hjq.http.listener;

/** EasyHttp replacement, not served: hears a request's result on the main thread; T is the type the JSON reply is parsed into. */
public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
