/*
 * Sends a GET to the server plus "/" plus the api path, with each header whose supplier gives
 * non-null. It parses the body with plain Gson into the listener's type argument, and a non-2xx
 * reply fails with its body or code.
 */
package com.hjq.http;

import android.os.*;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.*;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.*;

/** EasyHttp replacement, not served: GETs from the configured server, the JSON reply parsed into the listener's type. */
public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private IRequestApi api;

    /** Callbacks are not tied to the owner's lifecycle here. */
    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp();
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public <T> void request(OnHttpListener<T> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Request.Builder request = new Request.Builder().url(config.server + "/" + api.getApi());
        for (Map.Entry<String, Supplier<String>> header : config.headers.entrySet()) {
            String value = header.getValue().get();
            if (value != null) {
                request.header(header.getKey(), value);
            }
        }
        Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    String body = reply.body().string();
                    if (!reply.isSuccessful()) {
                        throw new IOException(body.isEmpty() ? "HTTP " + reply.code() : body);
                    }
                    T result = GsonFactory.getSingletonGson().fromJson(body, type);
                    MAIN.post(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    MAIN.post(() -> listener.onFail(e));
                }
            }
        });
    }

}
