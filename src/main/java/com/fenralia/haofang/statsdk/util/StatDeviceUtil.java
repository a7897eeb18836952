package com.fenralia.haofang.statsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

/**
 * Device facts for the statistics header.
 */
public class StatDeviceUtil {
    private static final String SDK_VERSION = "1.0";

    public static String getSdkCode() {
        return SDK_VERSION;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            StatLog.v("StatDeviceUtil", "getMacAddress: " + e);
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
