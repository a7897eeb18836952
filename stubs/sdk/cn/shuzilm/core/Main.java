// Stand-in for the shuzilm device-fingerprint SDK (vendor service, not rebuilt): asks nothing, stores no device id.
package cn.shuzilm.core;

import android.content.Context;
import android.util.Log;

public class Main {
    private static final String TAG = "shuzilm";

    /** Init with the vendor key. */
    public static void a(Context context, String key) {
        Log.d(TAG, "init");
    }

    /** Query of the fingerprint; the real SDK stores it in prefs "<pkg>_dna"/"device_id". */
    public static void a(Context context, String channel, String message) {
        Log.d(TAG, "query " + channel);
    }
}
