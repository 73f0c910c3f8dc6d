/*
 * Common parent of the app's activities; it adds nothing to FragmentActivity.
 */
package com.ixsalix.huixinxuan.base;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
