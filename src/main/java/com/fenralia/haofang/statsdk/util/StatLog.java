package com.fenralia.haofang.statsdk.util;

import android.util.Log;

import com.fenralia.haofang.statsdk.constants.StaticsConfig;

/**
 * Log of the statistics SDK; prints only in debug mode.
 */
public class StatLog {

    public static boolean isDebug() {
        return StaticsConfig.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (isDebug()) {
            Log.v(tag, msg);
        }
    }
}
