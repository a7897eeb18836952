/*
 * Collects the int codes, preference keys and action strings used by the upgrade flow.
 * UpgradeMgrImpl checks tags against TYPE_UPDATE_MAY and TYPE_UPDATE_AOUTO and stores the server's
 * update type under KEY_SP_UPDATE_MUST.
 */
package com.fenralia.qdzs.upgrade.version;

/**
 * Description: 版本检查配置文件
 */

public class VersionConfig {

    //用来检查更新的 Action
    public final static int TYPE_UPDATE_AOUTO = 0; //手动更新
    /**
     * The type codes share values: AOUTO, HOST and MAY are all 0, while PLGIN, SETTING and MUST
     * are all 1. A tag of 0 therefore passes both the onCheck and onUpdate tests, and these codes
     * cannot be told apart by value.
     */
    public final static int TYPE_UPDATE_PLGIN = 1; //插件升级
    public final static int TYPE_UPDATE_SETTING = 1; //设置升级
    public final static int TYPE_UPDATE_HOST = 0; //宿主升级
    public final static int TYPE_UPDATE_MAY = 0; //可能性的升级
    public final static int TYPE_UPDATE_MUST = 1; //必须升级

    //应用标识包的ID
    public final static int PACKAGEID_HAOFANG = 1;
    public final static int PACKAGEID_JIAZHEN = 2;
    public final static int PACKAGEID_HAOFANGTUO = 4;
    public final static int PACKAGEID_ANANZU = 5;


    //其它的升级参数设置
    public final static String KEY_UPGRADE_APK_PATH = "key_upgrade_apk_path";//升级路径
    public final static int UPGRADE_REQUEST_CODE = 8118;
    /**
     * The four result codes 11 to 14 are distinct from one another, so a receiver can tell each
     * outcome apart by value.
     */
    public final static int UPGRADE_RESULT_FORCE_UPGRADE = 11;//强制更新
    public final static int UPGRADE_RESULT_NORMAL_UPGRADE = 12;
    public final static int UPGRADE_RESULT_CANCEL_UPGRADE = 13;//取消更新
    public final static int UPGRADE_RESULT_UPGRADE_ERROR = 14;


    public static final String KEY_DOWNLOAD_INFO = "update_dowloadinfo"; //下载的详细包的信息
    public static final String KEY_PROGRESS_INFO = "update_progressinfo"; //安装的进度
    public static final String KEY_PACKAG_INFO = "update_packageinfo"; //安装的信息
    public static final String KEY_FIRST_CLICK = "first_click";

    public static final String ACTION_UPGRADE_APK_PROGRESS = "action.com.fenralia.upgrade.progress_Action";
    public static final String ACTION_UPGRADE_APK_INSTALL = "action.com.fenralia.upgrade.ApkInstallAction";
    public static final String ACTION_UPGRADE_APK_DOWNLOADERROR = "action.com.fenralia.upgrade.ApkDownLaod_error_Action";
    public static final String UPGRADE_APK_MD5_CHECK_ERROR_ACTION = "com.fenralia.pubBusinessLib.upgrade.ApkMd5CheckErrorAction";


    /**
     * UpgradeMgrImpl writes the server's iUpdateType here as an integer whenever a check returns a
     * non-empty URL, replacing the value from the previous check.
     */
    public static final String KEY_SP_UPDATE_MUST = "now_check_must_update"; //是否需要强行更新
    public static final String KEY_SP_UPDATE_ACTION = "now_check_action_update"; //更新的类型
    public static final String KEY_SP_CHECK_UPDATE_VER = "check_update_ver";
    public static final String KEY_SP_CHECKUPDATE = "check_update";

    /**
     * These message codes reuse 1 and 2, the same values as some TYPE_UPDATE codes, so they can be
     * compared only with each other.
     */
    public final static int MSG_FRAME_UPDATE_OK = 1; //更新成功
    public final static int MSG_FRAME_DOWNLOADDING = 2; //正在下载
    public final static int MSG_FRAME_DOWNLOAD_OK = 3; //下载完毕
}
