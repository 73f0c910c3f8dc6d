/*
 * Hosts the tab fragments in one container, builds a tab strip from each fragment's
 * FragmentDataBean, and through switchContent shows the fragment whose bean index matches while
 * hiding the rest. A fresh start adds the fragments with their array position as tag, and after
 * recreation the restored instances are looked up by those tags instead. Until the policy is
 * agreed, fresh starts show a non-cancelable PolicyDialog whose buttons call back into this
 * activity. Back presses and activity results are passed on to the fragments.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.fragment.MineFragment;
import com.ixsalix.huixinxuan.fragment.ZhuanZhuanFragment;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.PolicyDialog;

public class MainActivity extends BaseActivity implements PolicyDialog.OnPolicyDialogClickListener {
    /**
     * A fragment's array position is also its tag and its tab's child position in tabs, and
     * switchContent depends on that pairing.
     */
    private final BaseFragment[] fragments = {new ZhuanZhuanFragment(), new MineFragment()};
    private BaseFragment current;
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.ll_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (savedInstanceState == null) {
                transaction.add(R.id.fl_content, fragments[i], "" + i);
            } else {
                // The restored instance replaces the one built by the field initializer, so later
                // show and hide calls act on the attached fragment.
                fragments[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("" + i);
            }
            FragmentDataBean bean = fragments[i].getDataBean();
            TextView tab = new TextView(this);
            tab.setText(bean.getTabName());
            tab.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIcon(), 0, 0);
            // Switches by the bean's index, not by the loop position: MineFragment's tab passes 3.
            tab.setOnClickListener(v -> switchContent(bean.getIndex()));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Runs synchronously, so the fragments are added before switchContent shows and hides
        // them.
        transaction.commitNow();
        switchContent(fragments[0].getDataBean().getIndex());

        // Skipped on recreation, where the fragment manager brings back a dialog that was already
        // shown.
        if (savedInstanceState == null && !BaseApplication.getInstance().getPrefs().getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false)) {
            PolicyDialog dialog = new PolicyDialog(this);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "policy");
        }
    }

    @Override
    public void onExitClick() {
        finish();
    }

    @Override
    public void onAgreeClick() {
        BaseApplication.getInstance().getPrefs().edit().putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true).apply();
    }

    public void switchContent(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Because beans are compared by index, an index that matches no fragment hides them
            // all and leaves current as it was.
            boolean show = fragments[i].getDataBean().getIndex() == index;
            tabs.getChildAt(i).setSelected(show);
            if (show) {
                current = fragments[i];
                setTitle(current.getDataBean().getTitle());
                transaction.show(current);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }

    @Override
    public void onBackPressed() {
        // On the ZhuanZhuanFragment tab, back leaves the activity only when urlBack returns true.
        if (!(current instanceof ZhuanZhuanFragment) || ((ZhuanZhuanFragment) current).urlBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whatever its requestCode.
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
