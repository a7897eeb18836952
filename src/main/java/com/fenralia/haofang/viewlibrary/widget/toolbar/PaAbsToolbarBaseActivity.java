/*
 * Defines the integer constants that AbsToolbarBaseActivity compares with getToolbarType and
 * getCustomViewMode, and requires subclasses to supply the toolbar title.
 */
package com.fenralia.haofang.viewlibrary.widget.toolbar;

import android.support.v7.app.AppCompatActivity;

/**
 * 带有Toolbar的Base页面
 */
public abstract class PaAbsToolbarBaseActivity extends AppCompatActivity {

    public final static int TOOLBAR_TYPE_DEFAULT = 1;
    public final static int TOOLBAR_TYPE_CUSTOM = 2;
    public final static int TOOLBAR_TYPE_NONE = 3;
    /**
     * This value is zero, so a subclass whose getToolbarType returns 0 gets the silent-hide path.
     */
    public final static int TOOLBAR_TYPE_NONE_SILENTLY = 0;

    /**
     * 默认模式，与居中模式相同
     */
    public final static int CUSTOM_VIEW_MODE_DEFAULT = 4;

    /**
     * 居中模式
     */
    public final static int CUSTOM_VIEW_MODE_CENTER = 4;

    /**
     * 充满整个宽度
     */
    public final static int CUSTOM_VIEW_MODE_FULLWIDTH = 5;

    /**
     * 右侧显示
     */
    public final static int CUSTOM_VIEW_MODE_END = 6;

    /**
     * Read once in initToolbar and set as the action bar title.
     */
    public abstract String getToolbarTitle();
}
