package com.hjq.http.config;

/** EasyHttp replacement, not served: a request's path under the configured server. */
public interface IRequestApi {
    String getApi();
}
