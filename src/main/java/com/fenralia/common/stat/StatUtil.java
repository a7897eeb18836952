/*
 * Thin helpers over the stats SDK and a persisted device id. getUuid reads the id from
 * SharedPreferences under "hf_uuid". When nothing is stored, it takes DeviceInfo.DeviceID and
 * saves it, so later calls return the stored value.
 */
package com.fenralia.common.stat;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.haofang.statsdk.core.PaStatInterface;
import com.melbetor.android.library.DeviceInfo;
import com.melbetor.android.library.helper.SharedPreferencesHelper;

import java.util.HashMap;

public class StatUtil {
    public static String getUuid(Context context) {
        String uuid = SharedPreferencesHelper.getInstance(context).getString("hf_uuid", "");
        // An empty stored value counts as missing, so the device id is saved on the first call.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceInfo.DeviceID;
            saveUuid(context, uuid);
        }
        return uuid;
    }

    public static void saveUuid(Context context, String uuid) {
        SharedPreferencesHelper.getInstance(context).putString("hf_uuid", uuid);
    }

    /**
     * Forwards the event id directly to the SDK's initEvent.
     */
    public static void onEventPa(String eventId) {
        PaStatInterface.initEvent(eventId);
    }

    public static void onEvent(String pageId, HashMap<String, String> str) {
        PaStatInterface.onEvent(pageId, str);
    }
}
