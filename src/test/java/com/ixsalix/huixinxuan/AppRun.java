package com.ixsalix.huixinxuan;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and prints its screen; with -Dtoken, saves that login first and prints the answer to getAccessToken. */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws InterruptedException {
        String token = System.getProperty("token");
        BaseApplication.getInstance().getPrefs().edit().putString(Constant.MMKV_USER_DATA, "{accessToken:'" + token + "'}").commit();
        AppTest app = new AppTest();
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
