/*
 * Calls lazyLoad once the fragment is both visible and has a view. This happens directly in
 * onActivityCreated when the fragment is already visible, or later from setUserVisibleHint when a
 * page becomes visible.
 */
package com.fenralia.common;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment懒加载：对用户可见且视图已创建时调用 lazyLoad()
 */
public class LazyLoadFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean dataLoaded;

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewCreated stops a hint that arrives before the view exists from loading too early.
        // dataLoaded stops a reload every time the user returns to the page.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
        }
    }

    @CallSuper
    protected void lazyLoad() {
        // Subclasses must call super. Otherwise dataLoaded stays false and every visibility change
        // reloads.
        dataLoaded = true;
    }
}
