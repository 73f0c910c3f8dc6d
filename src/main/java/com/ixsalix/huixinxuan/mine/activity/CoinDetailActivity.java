/*
 * Opens a screen that sets only its title, with no content view.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalix.huixinxuan.base.BaseActivity;

public class CoinDetailActivity extends BaseActivity {

    public static void startCoinDetailActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, CoinDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("金币明细");
    }
}
