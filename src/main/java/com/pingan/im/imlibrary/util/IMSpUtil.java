package com.pingan.im.imlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM library's own preferences; holds the logged-in user's chat id under
 * IMConstants.IM_USER_CHAT_ID. initUtil must run first (IMApi.init does it).
 */
public class IMSpUtil {

    private static SharedPreferences sp;

    public static void initUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("im_config", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getLoginUserChatId() {
        return sp == null ? "" : sp.getString(IMConstants.IM_USER_CHAT_ID, "");
    }

    public static void saveLoginUserChatId(String chatId) {
        putString(IMConstants.IM_USER_CHAT_ID, chatId);
    }
}
