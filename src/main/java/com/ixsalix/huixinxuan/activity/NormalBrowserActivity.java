/*
 * Shows the URL passed in the url extra in a WebView that fills the activity.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalix.huixinxuan.base.BaseActivity;

public class NormalBrowserActivity extends BaseActivity {

    public static void startNormalBrowserActivity(Context context, String url) {
        context.startActivity(new Intent(context, NormalBrowserActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
