/*
 * Immutable description of a tab: index identifies the fragment for switchContent, title becomes
 * the activity title, and tabName and the icon drawable id label the tab button.
 */
package com.ixsalix.huixinxuan.bean;

public class FragmentDataBean {
    private final int index;
    private final String title;
    private final String tabName;
    private final int icon;

    public FragmentDataBean(int index, String title, String tabName, int icon) {
        this.index = index;
        this.title = title;
        this.tabName = tabName;
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getTabName() {
        return tabName;
    }

    public int getIcon() {
        return icon;
    }
}
