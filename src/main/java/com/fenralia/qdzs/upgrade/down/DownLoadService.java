/*
 * Downloads an APK named by a start intent, shows its progress in one status-bar notification, and
 * opens the installer when it is done. onStartCommand reads the DownLoadInfo extra and hands it to
 * loadFile. loadFile either installs a complete existing file or deletes a partial one, then
 * builds the notification and the request. The download listener callbacks update the shared info,
 * the isDownloading flag and the notification, and send progress, install or error broadcasts.
 * initNotification must run before any update method, because those methods use builder and
 * notificationManager.
 */
package com.fenralia.qdzs.upgrade.down;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenralia.http.HttpConfig;
import com.fenralia.http.HttpManager;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.RequestHandler;
import com.fenralia.http.thread.MainThreadExecutor;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.http.network.callback.DownloadListener;
import com.fenralia.http.request.RequestBuilder;
import com.fenralia.qdzs.upgrade.version.SafetyUtils;
import com.melbetor.android.library.util.DevUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Response;

import okio.BufferedSink;

public class DownLoadService extends Service {


    private Context mContext;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private RequestBuilder params;
    /**
     * Last percentage written to the notification; the update methods compare against it so the
     * notification is reposted only when the value rises.
     */
    private int preProgress;
    protected long mBytesThistime;
    protected BufferedSink sink;
    protected long mLastRefreshTime;
    /**
     * Set when loadFile begins and cleared by the finish, error, cancel and failure callbacks;
     * onStartCommand ignores new requests while it is true.
     */
    private boolean isDownloading;

    private final String RANGE = "Range";
    private final String TAG = "DownLoadService";
    /**
     * One id shared by every notify and cancel call, so progress, result and cancellation all act
     * on the same notification.
     */
    private final int NOTIFY_ID = 0x1001000;
    long mStarttime = 0;
    protected static final int REFRESH_INTEVAL = 1000;// 1s
    private HttpConfig.Builder httpBuilder;
    private RequestHandler mHttpEngine;
    /**
     * A single map reused for every request; its Range entry is overwritten on each start and the
     * same map is handed to info.
     */
    private HashMap<String, String> herder;
    /**
     * Replaced by the requested file name before initNotification reads it as the notification
     * title.
     */
    private String destFileName = "Haofangtuo_android.apk";
    private DownLoadInfo info;


    public DownLoadService() {
        this.preProgress = 0;
        herder = new HashMap<>();
    }


    /**
     * 创建下载文件
     *
     * @param downloadFolder   下载文件夹
     * @param downloadFileName 下载文件名
     */
    public static File createDownloadFile(String downloadFolder, String downloadFileName) {
        // Both arguments must be non-empty, or a RuntimeException is thrown. Only the path is
        // returned: the folder is made with mkdirs if absent, but the file itself is not created.
        if (TextUtils.isEmpty(downloadFolder)) {
            throw new RuntimeException("you should define downloadFolder path!");
        }
        if (TextUtils.isEmpty(downloadFileName)) {
            throw new RuntimeException("you should define downloadFileName !");
        }
        File downloadPathFile = new File(downloadFolder);
        if (!downloadPathFile.exists()) {
            downloadPathFile.mkdirs();
        }
        File downloadFile = new File(downloadFolder, downloadFileName);
        return downloadFile;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // mContext must be set before initOkHttp because initWithDefaults receives it; the engine
        // is rebuilt on every start command.
        mContext = this;
        initOkHttp();

        // getDownLoadInfo runs twice here, once for the test and once for the argument; each run
        // resets the length, header and start time and stores its result in info.
        if (!isDownloading && getDownLoadInfo(intent)!=null) {//正在下载就不再请求

            loadFile(getDownLoadInfo(intent));
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private DownLoadInfo getDownLoadInfo(Intent intent) {


        if (intent != null && intent.getParcelableExtra("update_dowloadinfo") != null) {
            info = intent.getParcelableExtra("update_dowloadinfo");

            // The length is reset to 0, so the Range header built from it always has the value
            // "0".
            info.setDownloadlenth(0);
            info.setSavePath(DownUtils.getDefaultSavepath(this));

            herder.put(RANGE, "" + info.getDownloadlenth());

            info.setHeaders(herder);

            mStarttime = System.currentTimeMillis();

            destFileName = info.getFileName();

            return info;
        }
        return null;
    }

    private void initOkHttp() {
        httpBuilder = new HttpConfig.Builder();
        mHttpEngine = HttpManager.initWithDefaults(mContext);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void loadFile(final DownLoadInfo info) {

        isDownloading = true;
        // The path is built by plain concatenation, so the save path must end with a separator;
        // the same holds in onDownloadSucess and updateNotificationResuit.
        if (info.exist() && info.isFull()) {//安装

            File file = new File(info.getSavePath() + info.getFileName());
            DownUtils.installApk(file, this);
            isDownloading = false;
            return;
        } else {//删除不完整的旧文件
            // Any existing file that is not full is removed, so the download always restarts from
            // byte zero.
            DownUtils.deleteFile(info.getSavePath() + info.getFileName());
        }

        // Must run before downLoadApk, since the progress and result callbacks use builder and
        // notificationManager.
        initNotification();

        //设置下载地址
        params = new RequestBuilder();
        // The request id is the save path and the request tag is the file name.
        params.setFullUrl(info.getUrl())
                .setTag(info.getTag())
                .setRequestTag(info.getFileName())
                .setRequestId(info.getSavePath())
                .addHeaders(info.getHeaders());


        downLoadApk();
    }



    private void downloadCancel() {
        cancelNotification();
    }

    public void onGetResponse(Response response) {
        Headers headers = response.headers();
        for (String key : headers.names()) {
            Log.d(TAG, key + ":" + headers.get(key));
        }
    }


    /**
     * A "Socket closed" message is shown as 已取消 (cancelled). A truncated stream re-enters once
     * with the message 网络缓慢 (slow network), which matches neither check and is toasted. The toast
     * is posted through MainThreadExecutor.
     */
    public void onFailure(PaHttpException e) {
        Log.d(TAG, "onFailure ");
        Log.d(TAG, "reason: " + e.getMessage().toString());
        String reason =  e.getMessage().toString();
        if (e.getMessage().toString().contains("Socket closed")) {
            reason = "已取消";
        }

        if (e.getMessage().toString().contains("Unexpected end of strea")) {
            PaHttpException ePaHttpException = new PaHttpException("网络缓慢");
            onFailure(ePaHttpException);
        }else {
            final String finalReason = reason;
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, finalReason, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Shows a summary toast, switches the notification to its success state, then starts the
     * install from the save path plus the name.
     */
    void onDownloadSucess(long length, String savePath, String destName) {

        Log.d(TAG, "onSuccess" + info.getFileName());

        String successInfo = "下载已完成"
                + "\n总大小: " + length
                + "\n文件全路径：" + savePath
                + "\n文件名称：" + destName;
        Toast.makeText(mContext, successInfo, Toast.LENGTH_SHORT).show();


        updateNotificationResuit(true);

        File downloadFile = new File(savePath + destName);
        DownUtils.installApk(downloadFile, this);
    }


    /**
     * 下载安装包
     */
    void downLoadApk() {

        HttpManager.sendRequest(params, new DownloadListener() {

            private String fileFullPath;
            private String fileFullName;

            @Override
            public void onSuccess(ResponseWrapper response) {

                // fileFullPath is captured in onStart, so this installs the path reported when the
                // download began.
                Toast.makeText(mContext, "下载成功 \n ", Toast.LENGTH_SHORT).show();

                SafetyUtils.installApK(mContext, fileFullPath);
            }

            //下载中的进度回调
            @Override
            public void onDownloading(long downloadedBytes, long totalBytes, long progress) {

                // Float division: 512 of 2048 bytes gives 512*100.0/2048 = 25. A totalBytes of 0
                // gives NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                int percent = (int) (downloadedBytes * 100.0F / totalBytes);

                updateNotification(percent);

                // When isMust is 1, updateNotification has already set preProgress to this
                // percent. updateProgress then only broadcasts, and its own notification branch is
                // skipped.
                if (info.getIsMust()==1){
                    updateProgress(percent);
                }

                Log.i("liuyongkui", totalBytes + "  --  " + downloadedBytes);

                isDownloading = true;
            }

            //下载完成
            @Override
            public void onDownloadFinish(long length, String destname, String savePath) {
                Log.i("liuyongkui", "下载已完成"
                        + "\n总大小: " + length
                        + "\n文件全路径：" + savePath
                        + "\n文件名称：" + destname);

                Toast.makeText(mContext, destname + "下载完成", Toast.LENGTH_SHORT).show();
                info.setDownloadlenth(length);

                // new Handler() binds to the calling thread's Looper, which must exist.
                // isDownloading is cleared at once, a second before the runnable marks info full,
                // switches the notification and broadcasts the install.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        info.setFull(true);
                        updateNotificationResuit(true);
                        sendApkInStallNotification();
                    }
                }, 1000);

                isDownloading = false;

            }

            @Override
            public void onDownloadError(long downloaded, long length, String destName, String savePath) {
                String successInfo = "下载出错了"
                        + "\n已下载: " + downloaded
                        + "\n总大小: " + length
                        + "\n文件全路径：" + savePath
                        + "\n文件名称：" + destName;
                Toast.makeText(mContext, successInfo, Toast.LENGTH_SHORT).show();

                // The notification is cancelled and then reposted by
                // updateNotificationResuit(false) with the same id, so the failure state stays
                // visible.
                info.setFull(false);

                isDownloading = false;
                cancelNotification();
                sendDownResultUI();
                updateNotificationResuit(false);

            }

            @Override
            public void onDownloadCancel(long length, long downloaded, String destName, String savePath) {

                // stopSelf leads to onDestroy, which cancels the notification again and closes the
                // sink.
                info.setFull(false);
                isDownloading = false;
                cancelNotification();
                stopSelf();
            }

            @Override
            public void onStart(long totalBytes, String fileFullName, String fileFullPath) {

                this.fileFullPath = fileFullPath;
                this.fileFullName = fileFullName;
                String startInfo = "开始下载"
                        + "\n总大小: " + totalBytes
                        + "\n文件全路径：" + this.fileFullPath
                        + "\n文件名称：" + this.fileFullName;

                // The total length is stored in info so that the later install broadcast carries
                // it.
                info.setLength(totalBytes);

                DevUtil.v(TAG, startInfo);
                Toast.makeText(mContext, fileFullName + "开始下载", Toast.LENGTH_SHORT).show();
            }


            // 失败的回调
            @Override
            public void onFailure(PaHttpException e) {

                Toast.makeText(mContext, "下载失败 \n ", Toast.LENGTH_SHORT).show();

                info.setFull(false);
                // like a download error: the upgrade hears it and a later start may try again
                isDownloading = false;
                sendDownResultUI();
            }
        });

    }

    /**
     * Sends the shared info, with its length and full flag, so the receiver knows which package to
     * install.
     */
    public void sendApkInStallNotification() {

        Intent intent = new Intent("action.com.fenralia.upgrade.ApkInstallAction");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("update_packageinfo", info);
        sendBroadcast(intent);

    }

    /**
     * Carries no extras; receivers learn only that the download failed.
     */
    public void sendDownResultUI() {

        Intent intent = new Intent("action.com.fenralia.upgrade.ApkDownLaod_error_Action");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(intent);

    }

    /**
     * notification的初始化
     */
    public void initNotification() {
        // 定义Notification的各种属性
        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText("0%")
                .setContentTitle(destFileName);

        // Tapping removes the notification; the bar runs from 0 to 100 and is determinate.
        builder.setAutoCancel(true);
        builder.setProgress(100, 0, false);

        // 从系统服务中获得通知管理器
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 实时更新Notification的方法
     *
     * @param percentage
     */
    public void updateNotification(long percentage) {
        // builder 的内容更新
        if (preProgress < (int) percentage) {
            // Posts only when the value rises: with preProgress 25, 25 is skipped and 26 reposts.
            // A lower value is not posted but still lowers preProgress.
            builder.setContentText(percentage + "%");
            builder.setProgress(100, (int)percentage, false);
            // 用以更新NotificationBar
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) percentage;
    }


    public void updateNotificationResuit(boolean issuceess) {
        // builder 的内容更新
        if (issuceess) {//跳出本地安装包

            // From Android 7 the installer gets the APK through UpgradeFileProvider, as in SafetyUtils.
            File apk = new File(info.getSavePath() + info.getFileName());
            // The authority must match a FileProvider declared in the manifest; below Android 7 a
            // plain file URI is used.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + SafetyUtils.AUTHORITY_SUFFIX, apk)
                    : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置包的类型(必须)

            // From Android 12 a PendingIntent must be marked immutable or mutable.
            PendingIntent jumpInstallapk = PendingIntent.getActivity(mContext, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Request code 1 with FLAG_UPDATE_CURRENT makes a later success reuse this
            // PendingIntent and replace its extras.
            builder.setContentIntent(jumpInstallapk);
        }


        if (issuceess) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle("渠道助手下载完成")
                    .setContentText("100%")
                    .setProgress(100, 100, true);
        } else {
            // Only the icon and title change, so the last percentage text and bar stay as they
            // were.
            builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                    .setContentTitle("渠道助手下载失败");
        }

        // 用以更新NotificationBar
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateProgress(int percentage) {

        Intent intent = new Intent("action.com.fenralia.upgrade.progress_Action");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("update_progressinfo", percentage);
        sendBroadcast(intent);

        // Same rise-only rule as updateNotification, sharing preProgress with it.
        if (preProgress < percentage) {
            builder.setContentText(percentage + "%");
            builder.setProgress(100, percentage, false);

            // 用以更新NotificationBar
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = percentage;
    }

    /**
     * 一个取消Notification的方法
     */
    public void cancelNotification() {
        // 取消Notification
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * A close error is logged, and the sink is then set to null, so a second call does nothing.
     */
    protected void close() {
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "sink  is already closed!");
            }
        }
        sink = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whatever notification is showing, including a finished one with its install
        // action.
        cancelNotification();
        close();
    }
}
