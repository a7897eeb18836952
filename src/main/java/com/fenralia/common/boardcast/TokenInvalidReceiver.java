/*
 * Receives the app-specific token-failure broadcast that ApiCallback sends when the server reports
 * an invalid or expired token. It reads the optional error message from the intent, and when the
 * receiving context is a BaseActivity it clears the stored user data and routes to the login
 * screen through ARouter.
 */
package com.fenralia.common.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.user.UserInfo;
import com.melbetor.android.library.DeviceInfo;

public class TokenInvalidReceiver extends BroadcastReceiver {

    /**
     * Prefixed with the app name so the action string is specific to this app; ApiCallback builds
     * its broadcast intent with this same constant.
     */
    public static final String TOKEN_ACTION = DeviceInfo.AppName + "TOKEN_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {

        String message = "";

        // A null intent leaves the message empty instead of failing on the extra lookup.
        if (intent != null) {
            message = intent.getStringExtra("tokenErrorMsg");
        }

        handleTokenInvalid(context, message);
    }

    private void handleTokenInvalid(Context context, String message) {

        // Nothing happens unless the receiver was registered on a BaseActivity, for example one
        // registered with the application context does nothing.
        if (context instanceof BaseActivity) {
            BaseActivity currentActivity = (BaseActivity) context;
            UserInfo.clearUserInfo();
            ARouter.getInstance().build("/qdzs/login").navigation();
        }
    }

}
