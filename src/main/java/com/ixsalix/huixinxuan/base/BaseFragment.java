/*
 * Base for the tab fragments: onCreateView inflates getLayoutId, binds the ButterKnife views, and
 * then runs initData and initListener in that order, so both can use bound views. getDataBean
 * exposes the description that a subclass gives of its tab.
 */
package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.bean.FragmentDataBean;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    /**
     * Subclasses may build a new bean on each call, as MineFragment does, so callers compare beans
     * by index rather than by identity.
     */
    public FragmentDataBean getDataBean() {
        return getFragmentDataBean();
    }

    protected abstract FragmentDataBean getFragmentDataBean();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract int getLayoutId();
}
