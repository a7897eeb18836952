/*
 * WeChat share base: checks that the app is present and, for timeline shares, that it supports
 * them. It then sends the media through WeChatApi and parks the listener where SnsWXEntryActivity
 * will report the outcome.
 */
package com.fenralia.sns.share2;

import android.app.Activity;

import com.fenralia.haofang.snslibrary.R;
import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.wx.WeChatApi;
import com.fenralia.sns.wxapi.SnsWXEntryActivity;

public abstract class WeChatShare extends PlatformShare {

	public WeChatApi wechatApi;

	public WeChatShare(Activity activity, SnsPlatform platform) {
		super(activity, platform);
		wechatApi = new WeChatApi(this.activity);
	}

	public void shareToWeChat(SnsMedia media, ShareListener listener,
			boolean isTimeline) {
		// The install check runs first, so a missing app reports 4099 even for timeline shares.
		if (!wechatApi.isInstalled()) {
			listener.onResult(4099,
					activity.getString(R.string.wexin_not_install));
		} else if (isTimeline && !wechatApi.isApiSupported()) {
			listener.onResult(4100,
					activity.getString(R.string.wexin_circle_not_support));
		} else {
			listener.onStart();
			// Set before sending because the result arrives later in SnsWXEntryActivity.onResp
			// through this static field.
			SnsWXEntryActivity.pendingCallback = listener;
			if (media.type == SnsMedia.SnsMediaType.TYPE_IMAGE) {
				wechatApi.sendImage(media.getThumbBitmap(), media.title,
						media.content, isTimeline);
			} else {
				wechatApi.sendWebpage(media.getThumbBitmap(), media.webpageUrl,
						media.title, media.content, isTimeline);
			}
		}
	}
}
