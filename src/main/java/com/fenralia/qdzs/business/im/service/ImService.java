/*
 * IM background service built on AbsIMService; the base class calls these overrides. It supplies
 * the app key, decides when notifications may show, and builds the single notification that opens
 * MainActivity. onReceiveMsg turns an incoming message into a type and hands it to the inherited
 * notify. checkUpdateIMUserInfo keeps the IM nickname in line with the app user name.
 */
package com.fenralia.qdzs.business.im.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.activity.ChatPageActivity;
import com.pingan.im.imlibrary.business.p2p.bean.ImEventBean;
import com.pingan.im.imlibrary.service.AbsIMService;
import com.pingan.im.imlibrary.util.IMUtil;
import com.fenralia.common.FeatureFlags;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.ActivityStack;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;
import com.fenralia.qdzs.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class ImService extends AbsIMService {
    private static final String IM_APPKEY_ONLINE = "YOUR_IM_APP_KEY_ONLINE";
    private static final String IM_APPKEY_BETA = "YOUR_IM_APP_KEY_BETA";

    @Override
    public String getIMKey() {
        // Same FeatureFlags.enabled switch as init in ImManager, so both pick their online or
        // beta constant together.
        return FeatureFlags.enabled ? IM_APPKEY_ONLINE : IM_APPKEY_BETA;
    }

    @Override
    public boolean allowShowNotification() {
        // Notifications are blocked only while ChatPageActivity is on top of ActivityStack; with
        // an empty stack, activityName stays empty, never matches, and notifications stay allowed.
        boolean allow = true;
        Activity activity = ActivityStack.getInstance().top();
        String activityName = "";
        if (activity != null) {
            activityName = activity.getClass().getName();
        }
        if (ChatPageActivity.class.getName().equals(activityName)) {
            allow = false;
        }
        return allow;
    }

    @Override
    public void initNotify(String text) {
        // Posts an ImEventBean built with 1 to EventBus subscribers before the notification is
        // shown.
        EventBus.getDefault().post(new ImEventBean(1));
        NotificationManager mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is used for both cancel and notify, so each new message replaces the previous
        // notification instead of stacking another one.
        mNotificationManager.cancel(0);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.fenralia.qdzs");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, updating it
        // rather than creating another each time; from Android 12 it must be marked immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From Android 8 a notification shows only in a channel.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new android.app.NotificationChannel("im", "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "im")
                        .setSmallIcon(getApplicationInfo().icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);
        mBuilder.setContentText(text);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle("渠道助手");
        Notification notification = mBuilder.build();
        mNotificationManager.notify(0, notification);

    }

    @Override
    public void onReceiveMsg(GotyeMessage message) {
        String type = IMUtil.getImMessageType(message);
        notify(type);
    }


    @Override
    protected void checkUpdateIMUserInfo() {
        GotyeUser loginUser = IMApi.getInstance().getLoginUser();
        String loginUserNick = loginUser.getNickname();
        // Prefers the in-memory UserInfo.name and falls back to the user_name value that
        // InitImAfterUserLoginService stores through SharedPreferencesHelper.
        String userName = UserInfo.name;
        if (TextUtils.isEmpty(userName)) {
            userName = SharedPreferencesHelper.getInstance(getApplicationContext()).getString("user_name");
        }
        // Sends a modify request only when a name is known and differs from the IM nickname, so an
        // unchanged name costs no network call.
        if (!TextUtils.isEmpty(userName) && !userName.equals(loginUserNick)) {
            loginUser.setNickname(userName);
            GotyeAPI.getInstance().reqModifyUserInfo(loginUser, null);
        }
    }
}
