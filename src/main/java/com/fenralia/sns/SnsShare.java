/*
 * Static entry point for social sharing. loadConfig reads a JSON file from assets and copies
 * per-platform keys into static SnsConfig fields. share gets a platform-specific ShareAction from
 * ShareFactory, remembers it in currentShare and starts it. handleIntent later passes a returning
 * intent to that remembered action, but only when it is a WeiboShare. WeiboShare reads weiboAppKey
 * while it is constructed, so loadConfig has to run before a Weibo share.
 */
package com.fenralia.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share.ShareFactory;
import com.fenralia.sns.share.WeiboShare;
import com.fenralia.sns.share2.ShareAction;
import com.melbetor.android.library.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交分享的统一入口
 *
 */
public class SnsShare {

    // 当前分享对象
    private static ShareAction currentShare;

    /**
     * 加载 assets 中的配置文件
     *
     * @param context
     * @param fileName
     */
    public static void loadConfig(Context context, String fileName) {
        JSONObject keystoreJson = null;
        // If parsing fails, the trace is printed and keystoreJson stays null, so no SnsConfig
        // field changes.
        try {
            keystoreJson = new JSONObject(FileUtil.getFromAssets(context, fileName));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (keystoreJson != null) {

            // QQ
            JSONObject qqJson = keystoreJson.optJSONObject("qq");
            // A missing section leaves its SnsConfig values as they were, while a missing key
            // inside a present section is written as the empty string that optString returns.
            if (qqJson != null) {
                com.fenralia.sns.config.SnsConfig.qqAppKey = qqJson.optString("appkey");
            }
            // WEIBO
            JSONObject weiboJson = keystoreJson.optJSONObject("weibo");
            if (weiboJson != null) {
                com.fenralia.sns.config.SnsConfig.weiboAppKey = weiboJson.optString("appkey");
                com.fenralia.sns.config.SnsConfig.weiboRedirectUrl = weiboJson.optString("redirectUrl");
            }
            // WEIXIN
            JSONObject wxJson = keystoreJson.optJSONObject("weixin");
            if (wxJson != null) {
                com.fenralia.sns.config.SnsConfig.weixinAppKey = wxJson.optString("appkey");
            }
        }
    }

    /**
     * 分享的回调，有三个状态，成功、失败、取消
     */
    public interface ShareListener {
        /**
         * ClipboardShare reports successCode; QQShare and WeiboShare report 102 on cancel and
         * report failures as 101 or as the platform's own error code.
         */
        public void onResult(int status, String msg);

        public void onStart();
    }

    /**
     * 授权结果的回调
     */
    public interface AuthListener {
        public void onResult(int status, String msg);

        public void onException(Exception e);

        public void onStart();

        public void onCancel();
    }

    /**
     * 社区分享统一入口
     *
     * @param activity
     * @param platform
     * @param megia
     * @param listener
     */
    public static void share(Activity activity, SnsPlatform platform, final SnsMedia megia, final ShareListener listener) {
        final ShareAction platformShare = ShareFactory.createShare(activity, platform);
        // Kept so that handleIntent can reach this action when Weibo calls back; each share call
        // replaces it.
        currentShare = platformShare;

        platformShare.share(megia, listener);
    }

    /**
     * 供微博使用的，微博回调回来的时候会调用此方法，其他平台不做操作。
     *
     * @param intent
     * @param activity
     */
    public static void handleIntent(Intent intent, Activity activity) {
        // When the last action is not Weibo, or no share has run yet, this call does nothing.
        if (null != currentShare && currentShare instanceof WeiboShare) {
            WeiboShare weiboShare = (WeiboShare) currentShare;
            weiboShare.handleIntent(intent, activity);
        }
        return;
    }

}
