package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;

import com.google.gson.*;
import com.tencent.smtt.sdk.WebView;

import java.util.*;

/**
 * JsBridge (X5) replacement, not served. Messages are JSON: a call {"handlerName","data","callbackId"} (no callbackId:
 * no answer wanted), an answer {"responseId": its callbackId, "responseData"}. The page goes to bridge://message/ +
 * the URL-encoded JSON, which BridgeWebViewClient consumes; this view evaluates
 * WebViewJavascriptBridge._handleMessageFromNative(JSON), queued until PAGE_SIDE is set up when the first page finishes.
 */
public class BridgeWebView extends WebView {
    static final String SCHEME = "bridge://message/";
    private static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function send(m){location.href='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m))}"
            + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f},"
            + "callHandler:function(k,d,f){var m={handlerName:k,data:d};if(f){m.callbackId='cb_'+(++n);c[m.callbackId]=f}send(m)},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
            + "if(f)f(m.responseData);return}var r=function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d})};"
            + "if(h[m.handlerName])h[m.handlerName](m.data,r)}}})()";

    public interface IScrollListener {
        void onScrollChanged(int scrollY);
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JsonObject> startupMessages = new ArrayList<>();
    private IScrollListener scrollListener;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void setOnScrollListener(IScrollListener listener) {
        scrollListener = listener;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        if (callback != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            callbacks.put(callbackId, callback);
            message.addProperty("callbackId", callbackId);
        }
        send(message);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(t);
        }
    }

    private void send(JsonObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ")", null);
        }
    }

    void onPageFinished() {
        evaluateJavascript(PAGE_SIDE, null);
        List<JsonObject> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (JsonObject message : queued) {
                send(message);
            }
        }
    }

    void dispatch(String url) {
        JsonObject message = JsonParser.parseString(Uri.decode(url.substring(SCHEME.length()))).getAsJsonObject();
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(message, "responseData"));
            }
            return;
        }
        String callbackId = text(message, "callbackId");
        // With no callbackId the handler gets null here, whereas JsBridge passes a callback that
        // does nothing, so handlers must check for null.
        CallBackFunction function = callbackId == null ? null : data -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("responseId", callbackId);
            answer.addProperty("responseData", data);
            send(answer);
        };
        BridgeHandler handler = handlers.get(text(message, "handlerName"));
        (handler != null ? handler : defaultHandler).handler(text(message, "data"), function);
    }

    private static String text(JsonObject message, String key) {
        JsonElement value = message.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
