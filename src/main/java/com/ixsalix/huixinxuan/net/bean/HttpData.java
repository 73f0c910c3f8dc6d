/*
 * Generic wrapper that exposes the data payload of a response.
 */
package com.ixsalix.huixinxuan.net.bean;

public class HttpData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
