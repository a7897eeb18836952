package com.melbetor.android.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * App and device facts sent with requests (headers, user agent) and shown by screens; init fills
 * them once at the start of the program.
 */
public class DeviceInfo {

    /**
     * Fixed, not filled by init: TokenInvalidReceiver builds its action from it when that class
     * loads.
     */
    public static String AppName = "qdzs";
    public static String AppLabelName;
    public static String AppType = "6";
    public static String AppCHANNEL;
    public static String VersionName;
    public static String OSVersion;
    public static String OSModel;
    public static String UniqueId;
    public static String DeviceID;
    public static String MAC;

    public static void init(Context context, String channel) {
        AppCHANNEL = channel;
        AppLabelName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        try {
            VersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VersionName = "";
        }
        OSVersion = Build.VERSION.RELEASE;
        OSModel = Build.MODEL;
        UniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceID = UniqueId;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            MAC = wifi.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            MAC = null;
        }
    }
}
