package com.ixsalix.huixinxuan.base;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

/** Robolectric runs this in tests and tries: X5 sends nothing out. */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        QbSdk.initTbsSettings(new HashMap<>(Map.of(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false")));
        super.onCreate();
    }
}
