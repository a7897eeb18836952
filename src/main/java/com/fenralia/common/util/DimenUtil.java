package com.fenralia.common.util;

import android.content.Context;

import com.melbetor.android.library.util.UIUtil;

/**
 * dp to pixels, the same as UIUtil.dip2px.
 */
public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        return UIUtil.dip2px(context, dp);
    }
}
