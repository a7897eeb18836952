/*
 * Shows an ongoing download-progress notification drawn from a custom RemoteViews layout. show
 * builds the notification and its view, then posts it at 0 percent; refreshProgress rewrites the
 * text and bar and reposts under the same id; remove cancels it. show must run first, because
 * refreshProgress and remove use the manager and views that only show creates.
 */
package com.fenralia.qdzs.upgrade.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import org.liujing.upgrade.R;

/**
 * Description: 升级时的下载进度
 */
@Deprecated
public class DownloadNotification {

    /**
     * A fixed id, so each notify replaces the single notification rather than adding one, and
     * cancel removes it; every instance shares this id.
     */
    private static final int NOTIFICATION_ID = 0x1001;

    private Context mContext;
    private NotificationManager mNotificationManager;
    private Notification mNotification; //消息

    private RemoteViews mRemoteViews;

    public DownloadNotification(Context context) {
        mContext = context;
    }

    public void show(){
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.flags =Notification.FLAG_ONGOING_EVENT; //OnGoing事件，如果用户选择该消息时，不会自动删除
        mNotification.icon = mContext.getApplicationInfo().icon;
        // An app with no icon reports 0, which would leave the notification without a small icon,
        // so the system default icon is used instead.
        if (mNotification.icon == 0) {
            Log.v("jameson", "no ic_app.png at drawable folder, use default icon instead");
            mNotification.icon = android.R.drawable.sym_def_app_icon;
        }
        mNotification.tickerText = "进度:";   //屏幕顶部滚动显示的内容

        // 设置点击消息后的跳转
        Intent i = new Intent();
        // The empty Intent opens nothing on tap; FLAG_UPDATE_CURRENT reuses request code 0. From
        // Android 12 it must be marked immutable.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotification.contentIntent = contentIntent;

        // 设置自定义View
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.view_download_notification);
        mRemoteViews.setImageViewResource(R.id.download_icon, mContext.getApplicationInfo().icon);
        mNotification.contentView = mRemoteViews;
        refreshProgress(0);
    }

    public void refreshProgress(int progress){

        // A negative value means the progress is unknown: only the label changes and the bar keeps
        // its last value; otherwise 45 shows "45%" and fills 45 of the bar's 100 steps.
        if (progress < 0) {
            mRemoteViews.setTextViewText(R.id.download_progress_percent, "下载中...");
        } else {
            mRemoteViews.setTextViewText(R.id.download_progress_percent, progress + "%");
            mRemoteViews.setProgressBar(R.id.download_progress, 100, progress, false);
        }

        //通知更新
        mNotificationManager.notify(NOTIFICATION_ID,mNotification);
    }

    public void remove(){
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

}
