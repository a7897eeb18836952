/*
 * Wraps every subclass layout in a shared base layout that holds a Toolbar. onCreate installs the
 * base layout, then initToolbar binds rootLayout and toolbar, makes the toolbar the support action
 * bar whose navigation press finishes the activity, and picks a display path from getToolbarType.
 * Subclasses choose the behaviour by overriding getToolbarType, getCustomLayoutId and
 * getCustomViewMode. Their own setContentView(int) calls land inside rootLayout, so those calls
 * must come after super.onCreate. A custom toolbar view is inflated, stored in customView and
 * placed by attachCustomView according to the mode.
 */
package com.fenralia.haofang.viewlibrary.widget.toolbar;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenralia.pauilibrary.R;

public abstract class AbsToolbarBaseActivity extends PaAbsToolbarBaseActivity {

    /**
     * Holder for subclass content; it stays null until initToolbar runs, and setContentView(int)
     * ignores layouts while it is null.
     */
    protected LinearLayout rootLayout;
    protected Toolbar toolbar;
    protected ViewGroup customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent implementation directly, because the override below would add into
        // rootLayout, which is still null at this point.
        super.setContentView(R.layout.base_activity_layout);
        // Must run after the base layout exists, since it looks up root_layout and toolbar inside
        // it.
        initToolbar();
    }

    protected void initToolbar() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must precede the getSupportActionBar calls below, which go through the action bar
        // installed here.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getToolbarTitle());

        // 模式为显示默认Toolbar的情况
        if (getToolbarType() == TOOLBAR_TYPE_DEFAULT) {
            showToolbar();
        }
        // 模式为自定义Toolbar的情况
        else if (getToolbarType() == TOOLBAR_TYPE_CUSTOM) {
            showToolbarWithCustomLayout();
        }
        // 模式为隐藏Toolbar的情况
        else if (getToolbarType() == TOOLBAR_TYPE_NONE) {
            hideToolbar();
        }
        // 模式为静默隐藏Toolbar的情况
        else if (getToolbarType() == TOOLBAR_TYPE_NONE_SILENTLY) {
            hideToolbarSilently();
        } else {
            // Any value outside the four constants falls back to the default visible toolbar.
            showToolbar();
        }
    }

    /**
     * With the constants in the parent class, this default takes the showToolbar branch.
     */
    public int getToolbarType() {
        return TOOLBAR_TYPE_DEFAULT;
    }

    /**
     * Only the layout-id overload is redirected: the layout is inflated without a parent and added
     * to rootLayout, filling it in both directions. Calls made before initToolbar has set
     * rootLayout are silently dropped.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (rootLayout != null) {
            View rootView = View.inflate(this, layoutResID, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(rootView, lp);
        }
    }

    /**
     * @param customView 自定义的view
     */
    public void setCustomView(final ViewGroup customView) {
        this.customView = customView;
        // A null argument is rejected with IllegalArgumentException; a non-null one is attached to
        // the toolbar at once.
        if (customView == null) {
            throw new IllegalArgumentException("you should define some view to be included into toolbar");
        } else {
            attachCustomView(customView);
        }
    }

    /**
     * Zero means there is no custom layout, and showToolbarWithCustomLayout then shows a plain
     * toolbar.
     */
    public int getCustomLayoutId() {
        return 0;
    }

    public ViewGroup getCustomView() {
        return customView;
    }

    protected void attachCustomView(final ViewGroup customView) {
        if (toolbar != null) {
            // Does nothing when the toolbar has not been set. The default mode is 4, the same
            // value as CENTER, so it centers the view. A mode other than 4, 5 or 6 leaves the view
            // unattached.
            if(getCustomViewMode() == CUSTOM_VIEW_MODE_CENTER){
                addCenterView(customView);
            }else if (getCustomViewMode() == CUSTOM_VIEW_MODE_FULLWIDTH){
                addFullWidthView(customView);
            }else if (getCustomViewMode() == CUSTOM_VIEW_MODE_END){
                addEndView(customView);
            }
        }
    }

    // 设置在中间显示
    protected void addCenterView(final ViewGroup customView){
        // 设置 ToolBar 中间为自定义 view
        toolbar.addView(customView);
        ((ActionBar.LayoutParams) customView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        // Hides the title so only the centered view shows. The cast just above holds because
        // Toolbar turns the params into its own LayoutParams, a subclass of
        // ActionBar.LayoutParams.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    // 设置充满整个宽度且居中显示
    protected void addFullWidthView(final ViewGroup customView){
        // 设置 ToolBar 自定义 view 充满整个宽度
        toolbar.addView(customView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        ((ActionBar.LayoutParams) customView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    // 设置居右显示
    protected void addEndView(final ViewGroup customView){
        // 设置 ToolBar 自定义 view 居右，并保留标题
        toolbar.addView(customView);
        ((ActionBar.LayoutParams) customView.getLayoutParams()).gravity = Gravity.RIGHT;
        // Unlike the other two placements, this one keeps the title visible beside the
        // right-aligned view.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    protected void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    protected void showToolbarWithCustomLayout() {
        toolbar.setVisibility(View.VISIBLE);
        if (getCustomLayoutId() != 0) {
            // The layout's root element must be a LinearLayout, or this cast throws
            // ClassCastException. Inflating with a null parent drops the root's XML layout params.
            customView = (LinearLayout) getLayoutInflater().inflate(getCustomLayoutId(), null);
            // Passes the freshly stored field back through setCustomView, so it is attached using
            // getCustomViewMode.
            setCustomView(getCustomView());
        }
    }

    /**
     * 隐藏Toolbar
     */
    protected void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * 静默隐藏Toolbar
     */
    protected void hideToolbarSilently() {
        // Has the same effect as hideToolbar: the toolbar is set to GONE.
        toolbar.setVisibility(View.GONE);
    }

    public int getCustomViewMode(){
        return CUSTOM_VIEW_MODE_DEFAULT;
    }
}
