package com.pingan.im.imlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;

import org.json.JSONObject;

/**
 * Small IM helpers: preview text of messages, avatar refresh and storage checks.
 */
public class IMUtil {

    /** Readies the IM settings stored on the device (the logged-in chat id) for a service started on its own. */
    public static void loadSelectedKey(Context context) {
        IMSpUtil.initUtil(context);
    }

    /** Caches the user's avatar once its file is there, else asks the SDK to download it. */
    public static void checkUpdateUserIcon(GotyeUser user) {
        if (user == null || user.getIcon() == null) {
            return;
        }
        Bitmap bitmap = IMBitmapUtil.getBitmap(user.getIcon().getPath());
        if (bitmap != null) {
            IMImageCache.getInstance().put(user.getName(), bitmap);
        } else {
            IMApi.getInstance().downloadMedia(user.getIcon());
        }
    }

    /** Notification text of a received message. */
    public static String getImMessageType(GotyeMessage message) {
        if (message == null) {
            return "";
        }
        if (message.getType() == GotyeMessageType.GotyeMessageTypeText) {
            return message.getText();
        } else if (message.getType() == GotyeMessageType.GotyeMessageTypeImage) {
            return "图片消息";
        } else if (message.getType() == GotyeMessageType.GotyeMessageTypeAudio) {
            return "语音消息";
        }
        return getUserDataMsgType(message);
    }

    /** Preview text of a user-data message by the "_type" of its JSON; "" when unknown. */
    public static String getUserDataMsgType(GotyeMessage message) {
        if (message == null || message.getUserData() == null) {
            return "";
        }
        try {
            switch (new JSONObject(new String(message.getUserData())).optString("_type")) {
                case IMConstants.MSG_TYPE_ADDRESS:
                    return IMConstants.MSG_ADDRESS;
                case IMConstants.MSG_TYPE_HOUSE:
                case IMConstants.MSG_TYPE_ESF_HOUSE:
                    return IMConstants.MSG_HOUSE;
                case IMConstants.MSG_TYPE_BLOCK:
                    return IMConstants.MSG_BLOCK;
                case IMConstants.MSG_TYPE_USERINTENTION:
                    return IMConstants.MSG_USERINTENTION;
                case IMConstants.MSG_TYPE_WEEKLY_MSG:
                case IMConstants.MSG_TYPE_MONTHLY_MSG:
                case IMConstants.MSG_TYPE_SIGNING_MSG:
                    return IMConstants.MSG_WEEKLY;
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Static map picture of the point, for the location message row. */
    public static String getBaiduMapLocationUrl(double lat, double lng) {
        return "http://api.map.baidu.com/staticimage?width=400&height=200&zoom=16&center=" + lng + "," + lat
                + "&markers=" + lng + "," + lat;
    }
}
