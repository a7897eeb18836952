/*
 * A front end that owns one UpgradeMgrImpl and passes checks and downloads on to it. The listener
 * given to the constructor goes only to the implementation, so mOnUpgradeListener stays null until
 * setOnUpgradeListener sets both.
 */
package com.fenralia.qdzs.upgrade.version;

import android.content.Context;

/**
 * Description:  版本升级管理
 */
public class VersionManager {
    public UpgradeManager mUpgradeManager;
    public OnUpgradeListener mOnUpgradeListener;
    public int TYPE_ACTION;
    public int TYPE_TAGIT;
    public int TYPE_MOTHED;

    public VersionManager(Context context) {
        this(context, null);
    }

    /**
     * 默认升级自己
     */
    public VersionManager(Context context, OnUpgradeListener onUpgradeListener) {
        mUpgradeManager = new UpgradeMgrImpl(context, onUpgradeListener);
    }

    /**
     * The cast works because the constructor stores an UpgradeMgrImpl, but mUpgradeManager is
     * public, and if it is replaced with another type this line throws ClassCastException.
     */
    public void setOnUpgradeListener(OnUpgradeListener mOnUpgradeListener) {
        this.mOnUpgradeListener = mOnUpgradeListener;
        ((UpgradeMgrImpl) mUpgradeManager).setmOnUpgradeListener(mOnUpgradeListener);
    }

    /**
     * @param action 更新类型
     * @param tag    包ID
     * @param from   来源
     */
    public void checkUpdate(int action, int tag, int from) {
        // tag becomes the second argument of onCheck, which runs a check only when it equals 0.
        mUpgradeManager.onCheck(action, tag, from);
    }

    public void download(int mode, String path, int from) {
        mUpgradeManager.onDownLoad(mode, path, from);
    }

}
