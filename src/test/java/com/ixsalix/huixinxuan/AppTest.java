package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.*;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.activity.*;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.home.adapter.*;
import com.ixsalix.huixinxuan.mine.activity.*;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.utils.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Drives the activity lifecycle; start replaces it together with activity, web and page.
     */
    private ActivityController<MainActivity> controller;
    MainActivity activity;
    BridgeWebView web;
    WebView page;
    /**
     * Products reported by adapter click listeners, in click order.
     */
    private final List<Product> clicked = new ArrayList<>();

    @Before
    public void start() {
        // X5, whose core can't load here, is to send no report out.
        QbSdk.initTbsSettings(new HashMap<>(Map.of(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false")));
        // Each call builds a new MainActivity, so a test that calls start again works on a fresh
        // activity while the stored preferences carry over within that test.
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.setup().get();
        // The BridgeWebView is the first child of the first child of ll_content, and a layout
        // change there breaks these casts.
        web = (BridgeWebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_content)).getChildAt(0)).getChildAt(0);
        page = (WebView) web.getView();
        // Reports the earn page as finished loading before any test step, as a real page load
        // would.
        client().onPageFinished(page, Constant.ZHUANZHUAN_URL);
    }

    WebViewClient client() {
        // The WebViewClient the app installed, read back through the Robolectric shadow.
        return shadowOf(page).getWebViewClient();
    }

    String call(String handler, String data) {
        // Builds a bridge message with the handler name, the data and the callback id c,
        // URL-encodes it and hands it to the client as a navigation; call("none", "'hi'") sends
        // {handlerName:'none',data:'hi',callbackId:'c'}.
        client().shouldOverrideUrlLoading(page, "bridge://message/" + Uri.encode("{handlerName:'" + handler + "',data:" + data + ",callbackId:'c'}"));
        return idle();
    }

    String idle() {
        // Runs the tasks posted to the main thread and returns the last JavaScript the WebView
        // evaluated, which carries the bridge replies.
        shadowOf(getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    String await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 60 times, 50 ms apart (about 3 s), idling each time so that work posted from
        // background threads runs; the last script is returned whether or not done became true, so
        // await(() -> false) waits the full time.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return idle();
    }

    static View content(Activity activity) {
        // The activity's own root view, the first child of android.R.id.content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    Intent started() {
        // Removes the next started intent from the queue, so two calls read two different starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    DialogFragment policy() {
        // Looked up by the tag MainActivity shows the dialog under; null when the dialog was not
        // shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy");
    }

    @Test
    public void startShowsTheTabsAndLoadsTheEarnPage() {
        ViewGroup tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals("赚钱我的", ((TextView) tabs.getChildAt(0)).getText() + "" + ((TextView) tabs.getChildAt(1)).getText());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(Constant.ZHUANZHUAN_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().startsWith("hxxAndroid: "));
        // A host lookup error must make the second child of the WebView's parent visible.
        client().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host", Constant.ZHUANZHUAN_URL);
        assertEquals(View.VISIBLE, ((ViewGroup) web.getParent()).getChildAt(1).getVisibility());
        // The lifecycle calls must reach the WebView's pause, resume and destroy.
        controller.pause().resume().destroy();
        assertTrue(shadowOf(page).wasOnPauseCalled() && shadowOf(page).wasOnResumeCalled() && shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void policyShowsUntilAgreedAndExitCloses() {
        // A first start shows the dialog, and exit must finish the activity.
        policy().getDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
        start();
        // recreate restores the new activity from saved state, so the dialog found next is the
        // restored one.
        activity = controller.recreate().get();
        policy().getDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        // Only the two tab fragments are left, so agreeing must have dismissed the dialog.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // A new activity built after agreeing finds the stored flag and shows no dialog.
        start();
        assertNull(policy());
    }

    @Test
    public void policyLinksOpenTheirPagesInTheBrowser() {
        TextView content = policy().getDialog().findViewById(R.id.tv_content);
        // The links are picked by character position in tv_content, as the first span overlapping
        // 23 to 36 and the first overlapping 35 to 36; == compares the constants by reference.
        for (String url : new String[]{Constant.SECRET_URL, Constant.AGREEMENT_URL}) {
            ((Spanned) content.getText()).getSpans(url == Constant.SECRET_URL ? 23 : 35, 36, ClickableSpan.class)[0].onClick(content);
            // The started intent is replayed into a real NormalBrowserActivity to check which URL
            // it loads.
            Activity browser = Robolectric.buildActivity(NormalBrowserActivity.class, started()).setup().get();
            assertEquals(url, shadowOf((WebView) content(browser)).getLastLoadedUrl());
        }
    }

    @Test
    public void unregisteredHandlerIsToastedAndAnswered() {
        // An unregistered handler still gets an answer under callback id c: its data with java返回数据
        // appended, so 'hi' comes back as hijava返回数据.
        assertTrue(call("none", "'hi'").endsWith("({\"responseId\":\"c\",\"responseData\":\"hijava返回数据\"})"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accessTokenIsFetchedAndAnsweredOnlyOnTheHomeOrigin() throws Exception {
        // Port 0 lets the system pick a free port, and the HTTP client is then pointed at that
        // server.
        HttpServer gateway = Gateway.start(0, List.of("t1"));
        EasyConfig.getInstance().setServer("http://127.0.0.1:" + gateway.getAddress().getPort());
        SharedPreferences.Editor login = BaseApplication.getInstance().getPrefs().edit();
        login.putString(Constant.MMKV_USER_DATA, "{accessToken:'t1'}").commit();
        // before holds the script right after the call, and waiting until the script changes
        // catches the asynchronous reply.
        String before = call("getAccessToken", "0");
        assertTrue(await(() -> !before.equals(idle())).contains("\"responseData\":\"t1\""));
        // With the stored token changed to t2, the expected outcome is a toast saying the user is
        // not logged in or the login has expired, instead of a reply.
        login.putString(Constant.MMKV_USER_DATA, "{accessToken:'t2'}").commit();
        call("getAccessToken", "0");
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("未登录或登录已过期", ShadowToast.getTextOfLatestToast());
        // Once the page is on another origin, the handler must neither answer nor toast: the
        // script stays as it was and the toast count stays at 1.
        page.loadUrl("https://elsewhere.example/getCashTab");
        assertEquals(call("getAccessToken", "0"), await(() -> false));
        assertEquals(1, ShadowToast.shownToastCount());
        gateway.stop(0);
    }

    @Test
    public void coinHandlerOpensCoinDetails() {
        call("openCoinActivity", "0");
        assertEquals(CoinDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void redPackHandlerOpensFeedBackDetailsOfTypeOne() {
        call("openRedPackDetailActivity", "0");
        // peek leaves the intent in place for started() to read next.
        assertEquals(1, shadowOf(activity).peekNextStartedActivity().getIntExtra("type", 0));
        assertEquals(FeedBackDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mineHandlerSwitchesToMine() {
        call("openMineFragment", "0");
        // openMineFragment must select the second tab.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(1).isSelected());
    }

    @Test
    public void rewardVideoResultReachesThePage() {
        // The data is a JSON string that holds code, userId and customJson.
        call("openRewardVideoActivity", "'{\"code\":\"c1\",\"userId\":\"u1\",\"customJson\":\"{}\"}'");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("c1", intent.getStringExtra("code"));
        // The captured intent is replayed into RewardVideoActivity, and tapping its content closes
        // the ad.
        Activity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        content(video).performClick();
        // Once the video's result reaches MainActivity, the page must receive a
        // rewardVideoActivityClose call.
        shadowOf(activity).receiveResult(intent, shadowOf(video).getResultCode(), null);
        assertTrue(video.isFinishing() && idle().contains("\"handlerName\":\"rewardVideoActivityClose\""));
    }

    @Test
    public void refreshReloadsUntilThePageFinishesAndOnlyAtTheTop() {
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_refresh);
        // autoRefresh(0) starts a refresh at once, and after idling the page must have been
        // reloaded exactly once.
        refresh.autoRefresh(0);
        idle();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // A finished page load must end the refresh.
        client().onPageFinished(page, Constant.ZHUANZHUAN_URL);
        assertFalse(refresh.isRefreshing());
        // Scrolling away from the top turns pull-to-refresh off, checked through the private
        // mEnableRefresh field, and scrolling back to 0 turns it on again.
        page.scrollTo(0, 100);
        assertFalse(ReflectionHelpers.<Boolean>getField(refresh, "mEnableRefresh"));
        page.scrollTo(0, 0);
        assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "mEnableRefresh"));
    }

    @Test
    public void backGoesThroughWebHistoryThenLeaves() {
        // With history, back goes back in the page and keeps the activity open; without history,
        // back finishes the activity.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(page).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadIsRetriedAndSaved() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.txt", exchange -> {
            // The first two requests get 500 and the third gets 200, so the download succeeds only
            // after two retries and tries ends at 3.
            exchange.sendResponseHeaders(tries.incrementAndGet() < 3 ? 500 : 200, 0);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        server.start();
        // Starts the download through the WebView's DownloadListener, as a tap on a file link
        // would; the content length of 5 matches hello.
        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort() + "/f.txt", "", null, "", 5);
        ShadowApplication app = shadowOf(activity.getApplication());
        // A finished download opens the saved file by starting an activity from the application,
        // and the data URI of that intent gives the file path.
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals("hello", new String(Files.readAllBytes(Paths.get(app.getNextStartedActivity().getData().getPath()))));
        assertEquals(3, tries.get());
        server.stop(0);
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // Lays the list out at 480 by 4000 pixels so that rows are created and bound without a
        // window.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Parses product JSON, which these tests write with single quotes and bare keys.
     */
    private static List<Product> products(String json) {
        return GsonFactory.getSingletonGson().fromJson(json, new TypeToken<List<Product>>() {}.getType());
    }

    private static String texts(View row, int... ids) {
        // Joins the texts of the given views with spaces and writes - for any view that is not
        // visible; a visible T followed by a hidden view gives "T -".
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            TextView view = row.findViewById(id);
            texts.append(view.getVisibility() == View.VISIBLE ? " " + view.getText() : " -");
        }
        return texts.substring(1);
    }

    private static Object icon(View row) {
        // The drawable resource id behind iv_type, read through the shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pddRowShowsTheProductAndReportsClicks() {
        List<Product> products = products("[{title:'T',price:'9.9',save_money:'1.5',coupon:'2.5',sales:'10'}]");
        PddListAdapter adapter = new PddListAdapter(activity, products);
        adapter.setOnGoodsClickListener(clicked::add);
        View row = list(adapter).getChildAt(0);
        // The expected texts show the formatting: sales 10 becomes 10人付款, save_money 1.5 becomes
        // 返现￥1.5 and coupon 2.5 becomes 2.5元券.
        assertEquals("T 9.9 10人付款 返现￥1.5 2.5元券", texts(row, R.id.tv_title, R.id.tv_pay_money, R.id.tv_pay_count,
                R.id.product_save_money, R.id.product_coupon));
        // For this row the coupon label must be 44 pixels wide.
        assertEquals(44, row.findViewById(R.id.product_coupon).getLayoutParams().width);
        row.performClick();
        assertSame(products.get(0), clicked.get(0));
    }

    @Test
    public void productRowShowsTheProductAndReportsClicks() {
        List<Product> products = products("[{title:'T',price:'9.9',market_price:'20',save_money:'1',coupon:'10',sales:'5',origin:'1'}]");
        ProductAdapter3 adapter = new ProductAdapter3(activity, products);
        adapter.setHot(true);
        adapter.setOnGoodsClickListener(clicked::add);
        View row = list(adapter).getChildAt(0);
        // origin 1 chooses the tm_round icon and its reference-price label, which is struck
        // through, and setHot(true) shows iv_hot.
        assertEquals("T 9.9 已售 5 返现￥1 10元券 ￥20天猫参考价", texts(row, R.id.product_title, R.id.product_price, R.id.product_sales,
                R.id.product_save_money, R.id.product_coupon, R.id.product_market_price));
        assertTrue((((TextView) row.findViewById(R.id.product_market_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_hot).getVisibility());
        assertEquals(R.drawable.tm_round, icon(row));
        row.performClick();
        assertSame(products.get(0), clicked.get(0));
    }

    @Test
    public void rowsFollowRebateCouponAndOrigin() {
        // Three rows: origin 0 with a rebate of 0, origin 2 with a negative rebate, and a row that
        // has only an origin; a rebate of 0 or below hides the rebate label, and a missing coupon
        // hides the coupon label.
        RecyclerView list = list(new ProductAdapter3(activity, products("[{save_money:'0',coupon:'10',origin:'0',market_price:1},"
                + "{save_money:'-2',coupon:'1.5',origin:'2',market_price:1},{origin:'1'}]")));
        View taobao = list.getChildAt(0), pdd = list.getChildAt(1);
        assertEquals("- ￥1淘宝参考价 - ￥1拼多多参考价 -", texts(taobao, R.id.product_save_money, R.id.product_market_price)
                + " " + texts(pdd, R.id.product_save_money, R.id.product_market_price) + " " + texts(list.getChildAt(2), R.id.product_coupon));
        // origin 0 and origin 2 choose tb_round and pdd_round.
        assertEquals(List.of(R.drawable.tb_round, R.drawable.pdd_round), List.of(icon(taobao), icon(pdd)));
        // Coupon widths: 42 for coupon 10 and 44 for coupon 1.5.
        assertEquals(42, taobao.findViewById(R.id.product_coupon).getLayoutParams().width);
        assertEquals(44, pdd.findViewById(R.id.product_coupon).getLayoutParams().width);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundRadiusTransformRoundsOnlyTheChosenCorners() {
        // A 100 by 100 red bitmap, radius 20, with only the top corners rounded.
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        RoundRadiusTransform transform = new RoundRadiusTransform(20);
        transform.setNeedCorner(true, true, false, false);
        Bitmap rounded = transform.transform(activity, new BitmapResource(source, new LruBitmapPool(0)), 100, 100).get();
        // ORing the two top corner pixels gives 0 only when both are fully transparent.
        assertEquals(0, rounded.getPixel(0, 0) | rounded.getPixel(99, 0));
        assertEquals(Color.RED, rounded.getPixel(0, 99) & rounded.getPixel(99, 99));
    }

    /** The README's start. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /**
         * Stores the token system property as login data, starts the app through a plain AppTest,
         * and prints each tab (marking the shown one), the loaded page and the user agent; when a
         * token is given, it also calls the page's token handler and prints the reply after about
         * 3 s.
         */
        @Test
        public void run() throws InterruptedException {
            String token = System.getProperty("token");
            BaseApplication.getInstance().getPrefs().edit().putString(Constant.MMKV_USER_DATA, "{accessToken:'" + token + "'}").commit();
            AppTest app = new AppTest();
            // start is called directly here, on a new AppTest, outside JUnit's @Before.
            app.start();
            ViewGroup tabs = app.activity.findViewById(R.id.ll_tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                System.out.println("tab " + ((TextView) tabs.getChildAt(i)).getText() + (tabs.getChildAt(i).isSelected() ? " (shown)" : ""));
            }
            System.out.println("page " + shadowOf(app.page).getLastLoadedUrl() + "\nuser agent " + app.web.getSettings().getUserAgentString());
            if (token != null) {
                app.call("getAccessToken", "0");
                System.out.println("to the page: " + app.await(() -> false));
            }
        }
    }
}
