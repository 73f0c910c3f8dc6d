/*
 * Opens one screen that serves two uses, chosen by the type extra: type 1 gives the red-packet
 * details title, and any other value, or no extra at all, gives the feedback details title.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalix.huixinxuan.base.BaseActivity;

public class FeedBackDetailActivity extends BaseActivity {

    public static void startFeedBackDetailActivity(BaseActivity activity, int type) {
        activity.startActivity(new Intent(activity, FeedBackDetailActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("type", 0) == 1 ? "红包明细" : "反馈详情");
    }
}
