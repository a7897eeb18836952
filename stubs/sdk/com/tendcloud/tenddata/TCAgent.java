// Stand-in for the TalkingData analytics SDK (vendor service, not rebuilt): keeps the app's calls running, sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.d(TAG, "report uncaught exceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.d(TAG, "event " + eventId + " " + label + " " + params);
    }

    public static void onError(Context context, Throwable throwable) {
        Log.d(TAG, "error " + throwable);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(Activity activity, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Activity activity, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    /** No vendor device id without the vendor service. */
    public static String getDeviceId(Context context) {
        return null;
    }
}
