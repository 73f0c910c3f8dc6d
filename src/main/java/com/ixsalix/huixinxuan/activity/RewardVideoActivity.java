/*
 * Shows a reward video for the ad code in the extras, and once the ad reports that it has closed,
 * returns RESULT_OK to the caller and finishes.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalix.huixinxuan.base.BaseActivity;

import adnet.RewardVideoAd;

public class RewardVideoActivity extends BaseActivity {

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void startRewardVideoActivityForResult(BaseActivity activity, String code, String userId, String customJson, int requestCode) {
        Intent intent = new Intent(activity, RewardVideoActivity.class)
                .putExtra("code", code).putExtra("userId", userId).putExtra("customJson", customJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardVideoAd.show(this, getIntent().getStringExtra("code"), () -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
