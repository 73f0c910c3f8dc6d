package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** EasyHttp replacement, not served: GET requests to the configured server, their JSON reply parsed
 * with Gson into the listener's type, the listener called on the main thread while its owner lives. */
public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private IRequestApi api;

    private EasyHttp(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner);
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public <T> void request(OnHttpListener<T> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Request.Builder request = new Request.Builder().url(config.server.replaceAll("/+$", "") + "/" + api.getApi());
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
                post(() -> listener.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    String body = reply.body().string();
                    if (!reply.isSuccessful()) {
                        throw new IOException(body.isEmpty() ? "HTTP " + reply.code() : body);
                    }
                    T result = GsonFactory.getSingletonGson().fromJson(body, type);
                    post(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    post(() -> listener.onFail(e));
                }
            }
        });
    }

    private void post(Runnable callback) {
        MAIN.post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callback.run();
            }
        });
    }
}
