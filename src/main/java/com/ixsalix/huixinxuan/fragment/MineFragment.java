/*
 * The tab with bean index 3 and layout fragment_mine; its data loading, listener setup and click
 * handling are all empty.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;

public class MineFragment extends BaseFragment {

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Returns a new bean on each call, and index 3 is the value switchContent(3) matches.
        return new FragmentDataBean(3, "我的", "我的", R.drawable.mine_selector);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
