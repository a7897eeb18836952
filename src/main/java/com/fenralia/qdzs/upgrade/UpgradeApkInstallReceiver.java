/*
 * Runs the app-upgrade flow for one Context. The constructor starts a version check through
 * UpdateInit, and the anonymous OnUpgradeListener reacts by showing an upgrade prompt, starting
 * DownLoadService and then offering an install prompt. onReceive handles broadcasts for download
 * progress, completion and failure. The listener and the receiver share state through fields
 * (updateType, updateVer, mTypeAction and the two dialogs) and through the SharedPreferences keys
 * "check_update" and "check_update_ver". Most outcomes end in onUpdataResult, which closes the
 * progress bar and turns a result code into OnUpgradeCallback.onSuccess or onFail. There is no
 * no-argument constructor, so the receiver can only get these broadcasts when it is registered at
 * runtime.
 */
package com.fenralia.qdzs.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenralia.qdzs.upgrade.down.DownLoadInfo;
import com.fenralia.qdzs.upgrade.down.DownLoadService;
import com.fenralia.qdzs.upgrade.down.DownUtils;
import com.fenralia.qdzs.upgrade.version.OnUpgradeListener;
import com.fenralia.qdzs.upgrade.version.SafetyUtils;
import com.fenralia.qdzs.upgrade.version.VersionConfig;
import com.melbetor.android.library.helper.SharedPreferencesHelper;
import com.melbetor.android.library.util.DevUtil;

import java.lang.reflect.Field;

public class UpgradeApkInstallReceiver extends BroadcastReceiver {

    /**
     * Gets the final outcome. onUpdataResult calls it without a null check, so the constructor
     * argument must not be null.
     */
    OnUpgradeCallback mOnUpgradeCallback;

    Context mContext;
    /**
     * A value of 1 selects the forced path. onSuccess sets it from the server bean, and onResume
     * and onDowloading set it from the "now_check_must_update" preference. The progress branch and
     * onIsNewVesion read it.
     */
    int updateType = 0;//类型
    /**
     * Server version from the latest onSuccess or onDownLoaded. The "待会更新" button saves it as the
     * last-checked version.
     */
    String updateVer = "";//版本号

    /**
     * Holds whichever upgrade or install prompt was shown most recently.
     */
    AlertDialog mPaDialog;
    /**
     * Holds the type argument of the latest checkUpdateMsg call. A completion broadcast passes it
     * to showInstallFrame, because the broadcast itself does not carry it.
     */
    int mTypeAction=0;
    /**
     * One ProgressDialog, built in the constructor and reused for every download.
     */
    ProgressDialog mProgressDialog ;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }
        // Three action strings are handled: completion with a DownLoadInfo, progress with an int
        // percentage, and download failure.
        if (intent.getAction().equals("action.com.fenralia.upgrade.ApkInstallAction")) {
            Log.v("InstallReceiver", "onReceive: apkInstall ");
            if (intent.getParcelableExtra("update_packageinfo")!=null) {
                // Closes the progress bar before the install prompt or the error toast appears.
                dismissProgressDialog();
                DownLoadInfo info = intent.getParcelableExtra("update_packageinfo");
                if (info != null) {
                    // The file is accepted if exist() is true or its size on disk equals the
                    // recorded download length. For example, 5,000,000 bytes on disk against a
                    // recorded 5,000,000 passes. Any other case deletes the file and reports
                    // UPGRADE_ERROR, which reaches onFail.
                    if (info.exist()|| DownUtils.getFileLength(info.getSavePath()+ info.getFileName())==info.getDownloadlenth()){
                        showInstallFrame(mTypeAction,info.getIsMust(),info.getSavePath(),info.getFileName());
                    }else {
                        Toast.makeText(mContext, "安装包解析错误", Toast.LENGTH_SHORT).show();
                        DownUtils.deleteFile(info.getSavePath()+ info.getFileName());
                        onUpdataResult(VersionConfig.UPGRADE_RESULT_UPGRADE_ERROR);
                    }
                }
            }

        }else if(intent.getAction().equals("action.com.fenralia.upgrade.progress_Action")){
            Log.v("InstallReceiver", "onReceive: apk_progress："  );
            // A value of 0 is ignored, because 0 is also what getIntExtra returns when the extra
            // is missing.
            if(intent.getIntExtra("update_progressinfo",0)!=0) {
                int progress = intent.getIntExtra("update_progressinfo",0);
                // Progress is only shown on the forced path. The dialog is shown again if
                // something has closed it, then set to the percentage on its 0–100 scale.
                if (updateType == 1 && mProgressDialog!=null) {
                    if (!mProgressDialog.isShowing()) {
                        showPressDialog();
                    }
                    mProgressDialog.setProgress(progress);
                }
            }
        }else if(intent.getAction().equals("action.com.fenralia.upgrade.ApkDownLaod_error_Action")){
            // A failed download goes to onFail by way of UPGRADE_ERROR.
            onUpdataResult(VersionConfig.UPGRADE_RESULT_UPGRADE_ERROR);

        }
    }

    public UpgradeApkInstallReceiver(Context mContext, OnUpgradeCallback onUpgradeCallback) {
        this.mContext = mContext;
        this.mOnUpgradeCallback = onUpgradeCallback;
        // initProgress must run before checkUpdateMsg, because the listener's onStart calls
        // mProgressDialog.show() without a null check.
        initProgress( mContext);
        checkUpdateMsg(4 , 0 , 0);
    }

    /**
     * Builds the dialog only once, then sets a horizontal bar with a 0–100 range that the user
     * cannot cancel.
     */
    private void initProgress(Context context) {
        if ( mProgressDialog == null ) {
            mProgressDialog = new ProgressDialog(context );
        }
        mProgressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle( "温馨提示" );
        mProgressDialog.setMax( 100 );
        mProgressDialog.setMessage( "安装包正在下载..." );
        mProgressDialog.setCancelable( false );
    }
    private void showUpgradeDialog(final int typeAction,  final UpdateBean updateBean , final OnUpgradeListener listener){

        AlertDialog.Builder builder  = new AlertDialog.Builder(mContext)
                .setTitle(updateBean.getsTitle())
                .setMessage(updateBean.getsUpdateMsg());
        // A one-element array lets the anonymous listeners share a flag. A button that has already
        // reported a result sets it, so the dismiss listener, which also runs after
        // dialog.cancel(), does not report a second cancel.
        final boolean[] reported = {false};

        // Any update type other than 1 gets two buttons. "马上升级" clears "check_update", asks the
        // listener to start the download and reports NORMAL_UPGRADE at once, which calls onSuccess
        // before the download ends.
        if(1 !=updateBean.getiUpdateType()) {
            builder.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            setUpdate(false);
                            reported[0] = true;
                            if ( null != listener ) {
                                listener.onUpgradeButtonClicked(  typeAction  , updateBean  );
                            }
                            dialog.cancel();
                            onUpdataResult(VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE);
                        }
                    })
                    .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            setUpdate(false);
                            reported[0] = true;
                            dialog.cancel();
                            onUpdataResult(VersionConfig.UPGRADE_RESULT_CANCEL_UPGRADE);
                        }
                    });
        }else{
            // Type 1 gets a prompt that cannot be cancelled, with one button and no result report.
            // The outcome arrives later through the download broadcasts.
            builder.setCancelable(false);
            builder.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    setUpdate(true);
                    SharedPreferencesHelper.getInstance(mContext).putBoolean("check_update", true);
                    if (null != listener) {
                        listener.onUpgradeButtonClicked(typeAction, updateBean);
                    }
                    dialog.cancel();
                }
            });
        }
        // Runs on every dismissal, whether from a button, back or an outside tap. For types other
        // than 1 it reports a cancel only if no button has done so.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DevUtil.v( "devlog" , "upgrage dialog dismiss" );

                if ( null != listener ) {
                    listener.onUpgradeDialogDismiss( dialog , updateBean );
                }
                if(1 != updateBean.getiUpdateType()) {
                    setUpdate(false);
                    //结束
                    if (!reported[0]) {
                        onUpdataResult(VersionConfig.UPGRADE_RESULT_CANCEL_UPGRADE);
                    }
                }
            }
        });
        mPaDialog = builder.show();
    }


    private void showPressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }
    private void dismissProgressDialog() {
        if (mProgressDialog != null&&mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void dismissUpdateTpsDialog(){
        if(mPaDialog!=null&&mPaDialog.isShowing()){
            mPaDialog.dismiss();
        }
    }


    /**
     * isMust == 1 gives a prompt that cannot be cancelled, with only an install button. Any other
     * value adds a postpone button.
     */
    private void showInstallFrame(final int typeAction, int isMust, final String path, final String name){

        AlertDialog.Builder builder  = new AlertDialog.Builder(mContext)
                .setTitle("下载完成")
                .setMessage("安装包已下载完成，是否立即安装？");
        if(isMust==1) {
            builder.setCancelable(false);
            builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            SafetyUtils.installApK(mContext , path , name);

                            // AlertDialog closes itself after a button click. Setting the private
                            // mShowing field, declared in its superclass Dialog, to false makes
                            // that automatic dismiss skip its work, so the forced prompt stays on
                            // screen after the installer is launched. A lookup failure is only
                            // printed.
                            Field field = null;
                            try {
                                field = dialog.getClass().getSuperclass().getDeclaredField(
                                        "mShowing" );
                                field.setAccessible( true );
                                // 将mShowing变量设为false，表示对话框已关闭
                                field.set( dialog , false );
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }

                        }
                    });
        }else{
            builder.setCancelable(true);
            builder.setPositiveButton("马上安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            SafetyUtils.installApK(mContext , path , name);

                            // The install button reports no result. Only the postpone button calls
                            // onUpdataResult.
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("待会更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Postponing clears "check_update", reports a cancel (which reaches
                            // onSuccess) and saves updateVer as the last-checked version.
                            setUpdate(false);
                            //结束
                            onUpdataResult(VersionConfig.UPGRADE_RESULT_CANCEL_UPGRADE);
                            //更新获取到的版本号
                            setVersionChangeUpdate(updateVer);
                            dialog.cancel();
                        }
                    });
        }

        mPaDialog = builder.show();
    }

    /**
     * 检查版本
     * @param checkType
     * @param loadType
     * @param type
     */

    public void checkUpdateMsg(final int checkType, final int loadType, final int type){

        // Stored so that completion broadcasts, which arrive outside this listener, reuse the same
        // type.
        mTypeAction=type;

        // The listener passes itself into showUpgradeDialog, so button clicks come back to its own
        // onUpgradeButtonClicked and onUpgradeDialogDismiss.
        UpdateInit.check(this.mContext ,checkType , loadType ,type, new OnUpgradeListener() {

            @Override
            public void onStart(int loadType) {
                // loadType 1 opens the progress bar as soon as loading starts.
                if(loadType==1){
                    mProgressDialog.show();
                }
            }

            @Override
            public void onResume(int downType) {
                updateType = SharedPreferencesHelper.getInstance(mContext).getInteger("now_check_must_update", 0);
                if (updateType == 1){
                    Toast.makeText(mContext,"安装包后台加急下载中...请耐心等候 ",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onDowloading(int loadType) {
                DevUtil.v("update" ,"onDowloading");
                // The toast uses the opposite condition from onResume: it appears only when the
                // stored type is not 1.
                updateType = SharedPreferencesHelper.getInstance(mContext).getInteger("now_check_must_update", 0);
                if (updateType != 1) {
                    Toast.makeText(mContext,"安装包后台加急下载中...请耐心等候 ",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownLoaded(int type, UpdateBean updateBean) {
                updateVer = updateBean.getsVer();
                // The file name comes from the URL and the folder is the default save path, so
                // this must match where DownLoadService wrote the file.
                String fileName = DownUtils.getFilename(null, updateBean.getsUrl());

                // Example: a bean with type 1 always gets the install prompt. With type 0 and
                // check type 0, the prompt appears only while "check_update" is true. Check type 1
                // always gets it. Every other case reports NORMAL_UPGRADE.
                if(updateBean.getiUpdateType() == 1 || isVersionChangeUpdate(updateBean.getsVer())){
                    showInstallFrame( type,updateBean.getiUpdateType(),DownUtils.getDefaultSavepath(mContext), fileName);
                }else{
                    if( type == 0  && updateBean.getiUpdateType() == 0  && isUpdate()){
                        showInstallFrame(type,updateBean.getiUpdateType(),DownUtils.getDefaultSavepath(mContext),fileName);
                    }else if(type == 1){
                        showInstallFrame(type,updateBean.getiUpdateType(), DownUtils.getDefaultSavepath(mContext),fileName);
                    }else {
                        onUpdataResult(VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE);
                    }
                }
            }

            @Override
            public void onIsNewVesion( int checkType ) {
                // checkType 0 stays silent, so only other check types show the "already latest"
                // toast.
                if (checkType != 0){
                    Toast.makeText(mContext,"当前已是最新版本",
                            Toast.LENGTH_SHORT).show();
                }
                // Uses the updateType field left by earlier callbacks, not a value from this call.
                if (updateType == 1) {
                    onUpdataResult(VersionConfig.UPGRADE_RESULT_FORCE_UPGRADE);
                }else {
                    onUpdataResult(VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE);
                }
            }

            @Override
            public void onUpgradeButtonClicked(int updateType, UpdateBean updateBean) {

                // The download is started first. The progress bar is then opened for type 1, and
                // broadcast updates fill it.
                starDowndload( updateBean );

                if ( updateBean.getiUpdateType() == 1 ) {
                    showPressDialog();
                }
                // 更新最后检测的版本号
                setVersionChangeUpdate( updateBean.getsVer() );
            }

            @Override
            public void onUpgradeDialogDismiss(DialogInterface dialog, UpdateBean updateBean ) {
                // 更新最后检测的版本号
                setVersionChangeUpdate( updateBean.getsVer() );
            }

            @Override
            public void onError(UpdateBean updateBean, String error) {

                // type here is the checkUpdateMsg argument captured by the closure. With type 0,
                // errors produce no toast, and an empty error text shows the network-unavailable
                // suffix.
                if (type != 0) {
                    String msg = "版本检测失败，请稍后再试..." + (TextUtils.isEmpty(error) ? "(网络不可用)" : "(" + error + ")");
                    Toast.makeText(mContext,msg,
                            Toast.LENGTH_SHORT).show();
                }

                // An error on the forced type reaches onFail. Every other error, including a null
                // bean, reaches onSuccess.
                if( updateBean != null && updateBean.getiUpdateType() == 1 ) {
                    onUpdataResult(VersionConfig.UPGRADE_RESULT_UPGRADE_ERROR);
                }else{
                    onUpdataResult(VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE);
                }
            }

            @Override
            public void onSuccess(int checkType, UpdateBean updateBean) {

                DevUtil.v("update"  ,"onSuccess");
                // The bean's type overwrites the field, so later broadcasts and onIsNewVesion see
                // the server's value.
                updateType = updateBean.getiUpdateType();
                updateVer = updateBean.getsVer();
                // 是否需要提示升级
                boolean isNeedUpdate = false;

                // 加急或者是检测到新版本需要进行弹窗
                if( updateType == 1 || isVersionChangeUpdate(updateVer)) {
                    isNeedUpdate = true;
                    showUpgradeDialog(checkType , updateBean , this);
                }
                // 类型为非加急的情况下
                else if( checkType == 0 ) {
                    if ( updateType == 0 && isUpdate() ){
                        isNeedUpdate = true;
                        showUpgradeDialog(checkType, updateBean, this);
                    }
                }
                else if( type == 1 ) {
                    isNeedUpdate = true;
                    showUpgradeDialog( checkType , updateBean , this );
                }

                // When no prompt is shown, the flow finishes here: the caller gets onSuccess and
                // the version is saved.
                if ( !isNeedUpdate ) {
                    // 提示下载进度条消失信息
                    onUpdataResult(VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE);
                    setVersionChangeUpdate(updateVer);
                }
            }

            @Override
            public void onFinsh() {
                if (mProgressDialog!=null){
                    // cancel also dismisses the dialog, so the progress bar is closed when the
                    // check finishes.
                    mProgressDialog.cancel();
                }
            }
        });
    }

    /**
     * 更新结果回调
     * @param status
     */
    private void onUpdataResult(int status){
        // Closes the progress bar before any callback, so every reported outcome leaves the screen
        // clear.
        dismissProgressDialog();// 关闭下载进度条弹窗
        //回调结果：12、13 为成功或无需更新，14 为失败，其余不回调
        switch (status){
            case VersionConfig.UPGRADE_RESULT_UPGRADE_ERROR:
                mOnUpgradeCallback.onFail();
                break;
            case VersionConfig.UPGRADE_RESULT_NORMAL_UPGRADE:
            case VersionConfig.UPGRADE_RESULT_CANCEL_UPGRADE:
                mOnUpgradeCallback.onSuccess();
                break;
        }
    }

    /**
     * onSuccess covers a finished upgrade, a cancel and no-update-needed. onFail covers download,
     * package or forced-check errors.
     */
    public interface OnUpgradeCallback{
        void onSuccess();
        void onFail();
    }

    /**
     *
     * @param lastCheckVer  每次检测的服务端的版本号检测是否进行弹框
     */
    public synchronized boolean isVersionChangeUpdate( String lastCheckVer ) {
        return true;
    }
    public void setVersionChangeUpdate( String lastCheckVer ) {
        // Saves the version under "check_update_ver", overwriting the previous value.
        SharedPreferencesHelper
                .getInstance(mContext)
                .putString( "check_update_ver" , lastCheckVer );
    }


    public boolean isUpdate(){
        // Defaults to true when the key is absent, so the first check with type 0 and update type
        // 0 prompts the user.
        return SharedPreferencesHelper.getInstance(mContext).getBoolean("check_update",true );
    }

    private void setUpdate(boolean update){
        SharedPreferencesHelper.getInstance(mContext).putBoolean("check_update",update);

    }

    private void starDowndload(UpdateBean updateBean ) {

        Intent service=new Intent(mContext,DownLoadService.class);
        // Only the URL, the file name, a starting length of 0 and the forced flag are set. The
        // service receives the DownLoadInfo under "update_dowloadinfo" and later returns it in the
        // completion broadcast as "update_packageinfo".
        DownLoadInfo info = new DownLoadInfo();
        info.setUrl(updateBean.getsUrl());

        info.setFileName(DownUtils.getFilenameFromURL(updateBean.getsUrl()));
        info.setDownloadlenth(0L);
        info.setIsMust(updateBean.getiUpdateType());
        service.putExtra("update_dowloadinfo",info);
        mContext.startService(service);
    }

}
