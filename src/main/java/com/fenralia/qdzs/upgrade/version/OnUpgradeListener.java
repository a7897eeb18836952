package com.fenralia.qdzs.upgrade.version;

import android.content.DialogInterface;

import com.fenralia.qdzs.upgrade.UpdateBean;

/**
 * Description: 升级监听
 */
public interface OnUpgradeListener {

    /**
     * 发现新版本
     */
    public void onSuccess(int action,UpdateBean update);

    /**
     * 下载完成
     */
    public void onDownLoaded(int action,UpdateBean update);

    /**
     * 是新的版本
     */
    public void onIsNewVesion(int action);

    /**
     * 升级出现错误
     */
    public void onError(UpdateBean update,String msg);

    /**
     * 更新年检查完毕
     */
    public void onFinsh();

    /**
     * 开始检查
     */
    public void onStart(int action);

    /**
     * 下载进度
     * @param proress
     */
    public  void onDowloading(int proress);

    /**
     * 升级(点击点击后)
     * @param mode
     * @param update
     */
    public void onUpgradeButtonClicked(int mode,UpdateBean update);


    /**
     * 升级(恢复进行中的升级)
     * @param mode
     */
    public void onResume(int mode);

    /**
     * 升级对话框取消
     * @param update
     */
    public void onUpgradeDialogDismiss(DialogInterface dialog, UpdateBean update);
}
