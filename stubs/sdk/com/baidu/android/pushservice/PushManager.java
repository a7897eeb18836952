// Stand-in for the Baidu push SDK (not served): binding gives this device a push user id, kept in
// the stand-in's preferences, and answers the app's PushMessageReceiver with the bind broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", userId).putString("channel_id", String.valueOf(
                    Math.abs(userId.hashCode()))).apply();
        }
        Intent bind = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                .putExtra(PushConstants.EXTRA_APP_ID, apiKey)
                .putExtra(PushConstants.EXTRA_USER_ID, userId)
                .putExtra(PushConstants.EXTRA_CHANNEL_ID, prefs.getString("channel_id", null))
                .putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(bind);
    }
}
