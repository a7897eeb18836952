package com.fenralia.qdzs.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenralia.common.user.UserInfo;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.melbetor.android.library.util.JsonUtil;

import java.util.List;

/**
 * Receives push callbacks; only onBind and onMessage do work, the others just log.
 */
public class PushRecevier extends PushMessageReceiver {

    /**
     * Shared by all instances of the receiver and reset when the process restarts.
     */
    private static int notificationId = 0;

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appId     应用id。errorCode非0时为null
     * @param userId    应用iUserID。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        Log.d("PushMessageReceiver", "onBind() called with: context = [" + context + "], errorCode = [" + errorCode + "], appid = [" + appId + "], iUserID = [" + userId + "], channelId = [" + channelId + "], requestId = [" + requestId + "]");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PushRecevier", Context.MODE_PRIVATE);
        // The userId is stored even when errorCode is non-zero, in which case it is null and
        // overwrites any earlier value.
        sharedPreferences.edit().putString("baiduPushUserId", userId).apply();
        if (!TextUtils.isEmpty(UserInfo.token) && !TextUtils.isEmpty(userId)) {
            UploadPushTokenRequest request = new UploadPushTokenRequest();
            request.sBaiduUserID = userId;
            new HttpNetworkManager<>().postRequest(request, BaseResponse.class, new DefaultResponseListener());
        }
    }

    /**
     * 调用PushManager.stopWork后，sdk将对push
     * server发起解绑请求。这个过程是异步的。解绑请求的结果通过onUnbind返回。
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 解绑接口返回值，0 - 成功
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.d("PushMessageReceiver", "onUnbind() called with: context = [" + context + "], errorCode = [" + errorCode + "], requestId = [" + requestId + "]");
    }

    /**
     * 当setTags()的时候触发。返回操作成功或者失败的tag。
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List sucessTags, List failTags, String requestId) {
        Log.d("PushMessageReceiver", "onSetTags() called with: context = [" + context + "], errorCode = [" + errorCode + "], sucessTags = [" + sucessTags + "], failTags = [" + failTags + "], requestId = [" + requestId + "]");
    }

    /**
     * 当delTags的时候触发。返回操作成功或者失败的tag。
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags 成功删除的tag
     * @param failTags   失败删除的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List sucessTags, List failTags, String requestId) {
        Log.d("PushMessageReceiver", "onDelTags() called with: context = [" + context + "], errorCode = [" + errorCode + "], sucessTags = [" + sucessTags + "], failTags = [" + failTags + "], requestId = [" + requestId + "]");
    }

    /**
     * 当listTags的时候触发。返回获取的tag列表。
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode ListTags接口调用是否成功。0表示成功；非0表示出错
     * @param tags      tag列表。errorCode非0时为null。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List tags, String requestId) {
        Log.d("PushMessageReceiver", "onListTags() called with: context = [" + context + "], errorCode = [" + errorCode + "], tags = [" + tags + "], requestId = [" + requestId + "]");
    }

    /**
     * 接收透传消息的函数。
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d("PushMessageReceiver", "onMessage() called with: context = [" + context + "], message = [" + message + "], customContentString = [" + customContentString + "]");
        // A message that does not parse to a PushBean gets no notification at all.
        PushBean bean = JsonUtil.parseObject(message, PushBean.class);
        if (bean != null) {
            Intent pushClickIntent = new Intent(context, OnPushClickRecevier.class);
            pushClickIntent.putExtra("pushBean", bean);
            pushClickIntent.setAction(OnPushClickRecevier.ACTION_PUSH_CLICK);
            // The request code is the id before increment, so consecutive messages get different
            // PendingIntents. FLAG_UPDATE_CURRENT would otherwise replace the extra of an earlier
            // notification that shares a code. From Android 12 it must be marked immutable.
            PendingIntent pushClickPendingIntent = PendingIntent.getBroadcast(context, notificationId, pushClickIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentIntent(pushClickPendingIntent);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(bean.title);
            notificationBuilder.setContentText(bean.description);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Pre-increment means the first notification gets id 1 while its PendingIntent used
            // code 0. Distinct ids keep earlier notifications from being replaced.
            notificationManager.notify(++notificationId, notificationBuilder.build());
        }
    }

    /**
     * 接收通知点击的函数。
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Log.d("PushMessageReceiver", "onNotificationClicked() called with: context = [" + context + "], title = [" + title + "], description = [" + description + "], customContentString = [" + customContentString + "]");
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Log.d("PushMessageReceiver", "onNotificationArrived() called with: context = [" + context + "], title = [" + title + "], description = [" + description + "], customContentString = [" + customContentString + "]");
    }
}
