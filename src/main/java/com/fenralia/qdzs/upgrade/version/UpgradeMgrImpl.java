/*
 * Runs the version check and reports each outcome through OnUpgradeListener. onCheck forwards to
 * onUpdate, which blocks overlapping checks with isRunnning, calls onStart, reads the installed
 * versionName and sends a VersionRequest. The reply leads to onIsNewVesion, to onDownLoaded when a
 * saved APK's MD5 matches, or to onSuccess, while failures go to onError. isRunnning stays set
 * after a check until onDownLoad or onFinish clears it, so one of these must be called before
 * another check can start.
 */
package com.fenralia.qdzs.upgrade.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.NetworkError;
import com.fenralia.qdzs.upgrade.UpdateBean;
import com.fenralia.qdzs.upgrade.down.DownLoadInfo;
import com.fenralia.qdzs.upgrade.down.DownUtils;
import com.fenralia.qdzs.upgrade.server.request.VersionRequest;
import com.fenralia.qdzs.upgrade.server.response.VersionResponse;
import com.melbetor.android.library.helper.SharedPreferencesHelper;
import com.melbetor.android.library.util.EncryptUtils;

import java.io.File;

/**
 * Description: 版本升级接口实现
 */
public class UpgradeMgrImpl implements UpgradeManager {
    /**
     * 服务器返回参数
     */
    private DownLoadInfo info;
    private OnUpgradeListener mOnUpgradeListener;
    /**
     * Set in onUpdate and cleared only by onDownLoad and onFinish, never by the network callbacks.
     */
    private Boolean isRunnning = false;
    private Context mContext;

    private HttpNetworkManager mHttpNetwork;

    public UpgradeMgrImpl(Context context, OnUpgradeListener onUpgradeListener) {
        mContext = context;
        mOnUpgradeListener = onUpgradeListener;
        mHttpNetwork = new HttpNetworkManager<>();
    }

    public OnUpgradeListener getOnUpgradeListener() {
        return mOnUpgradeListener;
    }

    public void setmOnUpgradeListener(OnUpgradeListener mOnUpgradeListener) {
        this.mOnUpgradeListener = mOnUpgradeListener;
    }

    /**
     * Only a tag equal to TYPE_UPDATE_MAY (0) goes on; with tag 1 nothing happens, not even
     * onStart.
     */
    @Override
    public boolean onCheck(int action, int tag, int mode) {
        if (tag == VersionConfig.TYPE_UPDATE_MAY) {
            onUpdate(action, tag, mode);
        }
        return false;
    }

    @Override
    public boolean onUpdate(int action, int tag, int mode) {

        //正在进行检查的处理
        if (isRunnning == true) {
            // A call made while a check is still marked running returns here before onStart, so
            // the listener hears nothing of it.
            return false;
        }

        isRunnning = true;

        if (mOnUpgradeListener != null) {
            mOnUpgradeListener.onStart(mode);
        }

        // Only tag 0 (TYPE_UPDATE_AOUTO) sends the request; any other tag still sets isRunnning
        // and calls onStart, then gets no further callback.
        if (tag == VersionConfig.TYPE_UPDATE_AOUTO) {

            String ver;
            try {
                // If the lookup throws, the method returns before any request is made, with
                // onStart already sent and isRunnning still set.
                ver = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName; // 版本号
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            VersionRequest request = new VersionRequest();
            request.ver = ver;
            mHttpNetwork.getRequest(request, VersionResponse.class, new DefaultResponseListener<VersionResponse>() {

                @Override
                public void onSuccess(VersionResponse response) {
                    super.onSuccess(response);
                    // A body without data counts as no new version.
                    UpdateBean update = response.data == null ? null : response.data.toUpdateBean();


                    if (update == null) {
                        mOnUpgradeListener.onIsNewVesion(mode);
                    } else {

                        final String url = update.getsUrl();
                        Log.d("update", "url :" + url);
                        if (TextUtils.isEmpty(url)) {
                            if (mOnUpgradeListener != null) {
                                mOnUpgradeListener.onIsNewVesion(mode);
                            }
                        } else {
                            //服务器返回需要强制更新的选择
                            int updateType = update.getiUpdateType();
                            // Saved before the file check, so the server's update type is stored
                            // whether the APK is already present or still has to be downloaded.
                            SharedPreferencesHelper.getInstance(mContext)
                                    .putInteger(VersionConfig.KEY_SP_UPDATE_MUST, updateType);
                            // The expected APK is the default save path with the URL's file name
                            // appended, so the same URL always maps to the same local file.
                            String fileName = DownUtils.getFilenameFromURL(url);
                            File newApk = new File(DownUtils.getDefaultSavepath(mContext) + fileName);

                            // A saved file counts as downloaded only if it exists and its MD5
                            // matches the server's value, compared ignoring case; a partial or
                            // outdated file fails this test, so the listener gets onSuccess and
                            // downloads again.
                            if (newApk.exists() && DownUtils.ignoreCaseEquals(update.getsMd5(), EncryptUtils.Md5File(newApk))) {
                                //路径存在的时候
                                if (mOnUpgradeListener != null) {
                                    mOnUpgradeListener.onDownLoaded(mode, update);
                                }
                            } else {
                                //路径不存在的时
                                if (mOnUpgradeListener != null) {
                                    mOnUpgradeListener.onSuccess(mode, update);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(NetworkError error) {
                    super.onFail(error);
                    if (mOnUpgradeListener != null) {
                        // A transport failure has no response body, so no UpdateBean is passed.
                        mOnUpgradeListener.onError(null, error.getMessage());
                    }
                }

                @Override
                public void onStatusError(VersionResponse response) {
                    super.onStatusError(response);
                    if (mOnUpgradeListener != null) {
                        // response.data may be null on a status error.
                        mOnUpgradeListener.onError(response.data == null ? null : response.data.toUpdateBean(), response.msg);
                    }
                }
            });
        }
        // Returns false on every path, so the caller learns the outcome only through the listener
        // callbacks.
        return false;
    }

    @Override
    public boolean onDownLoad(int mode, String path, int from) {
        // Downloads nothing and ignores its arguments; it only clears isRunnning so the next
        // onUpdate can run.
        isRunnning = false;
        return false;
    }


    @Override
    public boolean onFinish() {
        isRunnning = false;
        return false;
    }
}
