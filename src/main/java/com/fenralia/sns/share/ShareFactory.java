/*
 * Maps each SnsPlatform to its PlatformShare subclass, built with the activity and the same
 * platform value; a platform without a case returns null.
 */
package com.fenralia.sns.share;

import android.app.Activity;

import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.PlatformShare;
import com.fenralia.sns.share2.ShareAction;

public class ShareFactory {

    public static ShareAction createShare(Activity activity, SnsPlatform platform) {
        PlatformShare platformShare = null;

        // A null platform throws NullPointerException here, as switching on a null enum does in
        // Java.
        switch (platform) {
            case WEIBO:
                platformShare = new WeiboShare(activity, platform);
                break;
            case QQ:
                platformShare = new QQShare(activity, platform);
                break;
            case QZONE:
                platformShare = new QzoneShare(activity, platform);
                break;
            case WEIXIN:
                platformShare = new WeixinShare(activity, platform);
                break;
            case WEIXIN_CIRCLE:
                platformShare = new WeixinCircleShare(activity, platform);
                break;
            case COPY:
                platformShare = new ClipboardShare(activity, platform);
                break;
            default:
                break;
        }
        return platformShare;
    }

}
