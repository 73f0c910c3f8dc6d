/*
 * Hosts a pull-to-refresh page that loads Constant.ZHUANZHUAN_URL in a BridgeWebView wrapped by
 * AgentWeb, and lets page scripts call native code through named bridge handlers. initData builds
 * the web view and registers the handlers. initListener wires the refresh layout to reload the
 * page and to follow the page's scroll position, and the custom WebViewClient ends the refresh
 * when a page finishes loading. Handlers open native screens, fetch a fresh access token for pages
 * on the home origin, and start a reward video whose closing is reported back to the page.
 * Fragment pause, resume and destroy calls are forwarded to AgentWeb's web lifecycle.
 */
package com.ixsalix.huixinxuan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.activity.RewardVideoActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackDetailActivity;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.HashMap;

public class ZhuanZhuanFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    /**
     * Built in initData. urlBack and the lifecycle overrides dereference it, so they rely on
     * initData having already run.
     */
    private AgentWeb mAgentWeb;
    /**
     * The concrete web view handed to AgentWeb. Reloads, handler registration and callHandler all
     * go through this view rather than through mAgentWeb.
     */
    private BridgeWebView mBridgeWebView;

    /**
     * Request code for the reward video screen, matched in onActivityResult to notify the page.
     */
    private static final int REQUEST_CODE_OPEN_REWARD_ACT = 1;


    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return  new FragmentDataBean(2,"赚钱","赚钱",R.drawable.zhuanzhuan_selector);
    }

    @Override
    protected void initData() {
        // Load-more is turned off, so the layout only offers pull-down refresh, which reloads the
        // page.
        srl_refresh.setEnableLoadMore(false);
        // The web view is created and its user agent prefixed before AgentWeb loads the start URL,
        // so even the first request carries the prefix.
        mBridgeWebView = new BridgeWebView(getActivity());
        //在原有的userAgent前加上自定义的内容
        mBridgeWebView.getSettings().setUserAgentString("hxxAndroid: "+mBridgeWebView.getSettings().getUserAgentString());

        // AgentWeb is attached under ll_content, takes the custom settings and clients, and uses
        // mBridgeWebView instead of creating its own web view. Only after all of this does go()
        // load Constant.ZHUANZHUAN_URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setAgentWebWebSettings(getSettings())//自定义 IAgentWebSettings
                .setWebViewClient(getWebViewClient())
                .setPermissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(String url, String[] permissions, String action) {
                        // Returning false lets every permission request continue to AgentWeb's
                        // normal handling instead of being stopped here.
                        return false;
                    }
                })
                .setWebView(mBridgeWebView)
                .setMainFrameErrorView(R.layout.agentweb_error_page,View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(Constant.ZHUANZHUAN_URL);
        // Handlers are registered once the web view exists. Any message the page sends to a name
        // not registered there goes to the default handler.
        registerHandler();


    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current page, not the start URL. The spinner is
                // stopped later, in onPageFinished.
                if(mBridgeWebView!=null){
                    mBridgeWebView.reload();
                }
            }
        });

        // mBridgeWebView must already have been set by initData; otherwise this call throws a
        // NullPointerException.
        mBridgeWebView.setOnScrollListener(new BridgeWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // Refresh is allowed only at the very top. At scrollY 0 a pull-down reloads the
                // page; at scrollY 120 refresh is disabled, so the drag scrolls the page instead.
                if (scrollY == 0) {//webview拉到顶部
                    srl_refresh.setEnableRefresh(true);
                } else {
                    srl_refresh.setEnableRefresh(false);
                }
            }
        });
    }
    /**
     * 创建IAgentWebSettings 用来设置 WebSettings
     * @return
     */
    private IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            // The anonymous settings keep their own AgentWeb reference, because setDownloader
            // needs its permission interceptor. bindAgentWebSupport must therefore run before
            // setDownloader.
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }
            /**
             * 用自定义的下载实现替换传入的 DownloadListener
             * @param webView
             * @param downloadListener
             * @return WebListenerManager
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Page-started downloads go through DefaultDownloadImpl and the request built
                // below; the listener passed in is not used.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(getActivity(), webView, mAgentWeb.getPermissionInterceptor()) {
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download asks for quick progress updates, shows an
                                // indicator, opens the file when done without checking MD5,
                                // retries up to 5 times, and uses a block time of 10 * 10000, that
                                // is 100000.
                                return DownloadImpl.getInstance(getActivity())
                                        .url(url)
                                        .quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(10 * 10000);
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest request) {
                                // The overrides below only call through to the adapter, so
                                // progress and result handling stay the download library's
                                // defaults.
                                request.enqueue(new DownloadListenerAdapter() {
                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);

                                    }

                                    @DownloadingListener.MainThread
                                    @Override
                                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                                        super.onProgress(url, downloaded, length, usedTime);

                                    }

                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {

                                        return super.onResult(throwable, path, url, extra);

                                    }
                                });
                            }
                        });
            }
        };
    }
    /**
     * Each handler receives data as the raw string the page sent and function as the reply
     * callback, which may be null.
     */
    private void registerHandler(){

        //设置一个默认Handler 它将用在所有未注册的消息处理上。
        mBridgeWebView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //此处一般用来分发无具体处理的消息
                XToastUtils.toast(data);
                if (function != null) {
                    // Replies with the received data plus a fixed suffix, but only when the page
                    // supplied a callback.
                    function.onCallBack(data+"java返回数据");
                }
            }
        });
        mBridgeWebView.registerHandler("getAccessToken", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The token is fetched only when the page can receive a reply and the web view
                // currently shows a page on the home origin.
                if (function != null && isHomeOrigin(mBridgeWebView.getUrl())) {
                    //获取token
                    EasyHttp.get(getActivity())
                            .api(new UserInfoApi())
                            .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {

                                @Override
                                public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                                    // The fresh user info is stored app-wide first; the token is
                                    // then read from BaseApplication's refresh token data.
                                    BaseApplication.getInstance().setUserInfo(result.getData());
                                    // The origin is checked again because the web view may have
                                    // navigated away while the request was running. If it has, no
                                    // reply is sent.
                                    if (isHomeOrigin(mBridgeWebView.getUrl())) {
                                        function.onCallBack(BaseApplication.getInstance().getRefreshTokenData().getAccessToken());
                                    }
                                }
                                @Override
                                public void onFail(Exception e) {
                                    // On failure the message is shown as a toast, and the page's
                                    // callback is never called.
                                    XToastUtils.toast(e.getMessage());
                                }
                            });
                }
            }
        });

        // 'back' is registered with an empty body, so the call is consumed here and never reaches
        // the default handler.
        mBridgeWebView.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
            }
        });

        //金币明细
        mBridgeWebView.registerHandler("openCoinActivity", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The cast requires the host activity to be a BaseActivity.
                CoinDetailActivity.startCoinDetailActivity((BaseActivity) getActivity());
            }
        });
        //我的界面
        mBridgeWebView.registerHandler("openMineFragment", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                ((MainActivity)getActivity()).switchContent(3);
            }
        });

        //激励视频
        mBridgeWebView.registerHandler("openRewardVideoActivity", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // data must be a JSON object with string values. code, userId and customJson are
                // read from it, and a missing key passes null for that argument.
                HashMap<String, String> map = GsonFactory.getSingletonGson().fromJson(data,
                        new TypeToken<HashMap<String, String>>() {}.getType());
                // Started for result with REQUEST_CODE_OPEN_REWARD_ACT, so onActivityResult can
                // tell the page when the video screen closes.
                RewardVideoActivity.startRewardVideoActivityForResult((BaseActivity) getActivity(),map.get("code"),map.get("userId"),map.get("customJson"),REQUEST_CODE_OPEN_REWARD_ACT);
            }
        });

        //红包明细
        mBridgeWebView.registerHandler("openRedPackDetailActivity", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                FeedBackDetailActivity.startFeedBackDetailActivity((BaseActivity) getActivity(),1);
            }
        });





    }

    /**
     * Returns true only when url has the same scheme and host as Constant.ZHUANZHUAN_URL, ignoring
     * case, and the same port; path and query are not compared. A null url, or a start URL without
     * a scheme or host, gives false. Ports are compared as Uri reports them, so a URL with no
     * explicit port (-1) does not match one that spells out the default port.
     */
    private boolean isHomeOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(Constant.ZHUANZHUAN_URL);
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getPort() == page.getPort();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so the page is told the video screen closed whether or not the
        // video was finished. The call sends no data and expects no reply.
        if(requestCode == REQUEST_CODE_OPEN_REWARD_ACT){
            //激励广告返回刷新
            mBridgeWebView.callHandler("rewardVideoActivityClose",null,null);
        }
    }

    private WebViewClient getWebViewClient(){
        return new WebViewClient(){
            // One bridge client per WebViewClient instance. It is delegated to, not inherited,
            // because this client must be AgentWeb's WebViewClient type.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The string overload defers entirely to the bridge client and never reaches
                // AgentWeb's default path.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(webView,url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Bridge message URLs are consumed here. Any other URL falls through to AgentWeb,
                // so the configured ways of opening other apps and unknown URLs still apply.
                if(mBridgeWebViewClient.shouldOverrideUrlLoading(webView,webResourceRequest.getUrl().toString())){
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Forwarded so the bridge client can do its per-page setup after every load,
                // including reloads.
                mBridgeWebViewClient.onPageFinished(webView,url);

                // Ends the spinner started by a pull-to-refresh; loads not started by a pull leave
                // the layout untouched.
                if(srl_refresh.isRefreshing()){
                    srl_refresh.finishRefresh(true);
                }

            }
        };
    }

    private  WebChromeClient mWebChromeClient= new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }
    };
    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhuanzhuan;
    }

    public  boolean urlBack(){
        // Returns true when mAgentWeb.back() reports that it did not handle the step, meaning the
        // web view had no history to go back to; the caller then handles the back press itself.
        return !mAgentWeb.back();
    }


    @Override
    public void onPause() {
        // The web lifecycle is paused before the fragment's own onPause, and resumed before its
        // onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web lifecycle is destroyed after the fragment's own onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
