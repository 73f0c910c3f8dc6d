package com.ixsalix.huixinxuan.base;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

/** BaseApplication as Robolectric runs it in tests and tries: X5 sends no requests or reports out of this machine. */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        QbSdk.initTbsSettings(new HashMap<>(Map.of(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false")));
        super.onCreate();
    }
}
