package com.fenralia.snsshare;

/**
 * Backgrounds for ShareView.setCustomizedUI. Returning 0 from any method keeps the default.
 */
public interface ShareStyle {
    /**
     * 获取取消Button 背景资源ID
     *
     * @return 资源ID
     */
    int getCancelBackgroundResId();

    /**
     * 获取分享控件根布局背景资源ID
     *
     * @return 资源ID
     */
    int getRootBackgroundResId();

    /**
     * 获取分享列表的背景ID
     *
     * @return 资源ID
     */
    int getIconListBackgroundResId();
}
