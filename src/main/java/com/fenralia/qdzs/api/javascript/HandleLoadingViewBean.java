/*
 * Holds the show flag as text, so callers compare strings, not booleans.
 */
package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5控制app的loading圈圈的JavaBean</p>
 */
public class HandleLoadingViewBean {
    public String show; // y/n,字符串，y：显示， n：隐藏
}
