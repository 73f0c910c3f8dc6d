/*
 * Keeps the application as a static instance, set in onCreate, and configures the HTTP client so
 * requests carry an Authorization header built from the login data stored in the shared
 * preferences.
 */
package com.ixsalix.huixinxuan.base;

import android.app.Application;
import android.content.SharedPreferences;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private UserInfoApi.UserInfo userInfo;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The api.url system property, when set, takes the place of Constant.API_URL as the
        // server.
        EasyConfig.getInstance().setServer(System.getProperty("api.url", Constant.API_URL))
                .addHeader("Authorization", () -> {
                    // The stored token is read again on each call of this supplier; when no data
                    // or no token is stored, it yields null.
                    RefreshTokenData login = getRefreshTokenData();
                    return login == null || login.getAccessToken() == null ? null : "Bearer " + login.getAccessToken();
                });
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences("mmkv", MODE_PRIVATE);
    }

    public void setUserInfo(UserInfoApi.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RefreshTokenData getRefreshTokenData() {
        // Parses the JSON under MMKV_USER_DATA on every call; a missing entry gives a null string,
        // which Gson turns into null.
        return GsonFactory.getSingletonGson().fromJson(getPrefs().getString(Constant.MMKV_USER_DATA, null), RefreshTokenData.class);
    }
}
