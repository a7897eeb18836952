package com.fenralia.qdzs.phone;

import android.content.Context;

import com.melbetor.android.library.util.UIUtil;

/**
 * dp to pixels for the list rows' tag badges; the library's UIUtil does the conversion.
 */
public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        return UIUtil.dip2px(context, dp);
    }
}
