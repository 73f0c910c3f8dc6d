package com.hjq.http.config;

/** EasyHttp replacement, not served. */
public interface IRequestApi {
    String getApi();
}
