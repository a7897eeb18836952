package com.fenralia.sns.share;

import android.app.Activity;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.WeChatShare;

/**
 * Share to a WeChat friend (chat session).
 */
public class WeixinShare extends WeChatShare {

    public WeixinShare(Activity activity, SnsPlatform platform) {
        super(activity, platform);
    }

    @Override
    public void share(SnsMedia media, ShareListener listener) {
        shareToWeChat(media, listener, false);
    }
}
