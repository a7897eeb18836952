/*
 * Thin wrapper over the WeChat open SDK: it registers the configured app key, wraps an image or a
 * webpage into a media message with a scaled thumbnail, and sends it to a chat or the timeline. It
 * also reports whether the WeChat app is installed and new enough for timeline sharing.
 */
package com.fenralia.sns.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.fenralia.sns.config.SnsConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApi {
	private IWXAPI api;

	public WeChatApi(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(SnsConfig.weixinAppKey);
	}

	public void sendImage(Bitmap thumbBitmap, String title, String description,
			boolean isTimeline) {
		// The full bitmap becomes the image content; sendMessage separately attaches a scaled copy
		// as the thumbnail.
		WXImageObject imgObj = new WXImageObject(thumbBitmap);
		sendMessage(thumbBitmap, title, description, imgObj, isTimeline);
	}

	public void sendWebpage(Bitmap thumbBitmap, String webpageUrl,
			String title, String description, boolean isTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		sendMessage(thumbBitmap, title, description, webpage, isTimeline);
	}

	private void sendMessage(Bitmap thumbBitmap, String title,
			String description, WXMediaMessage.IMediaObject mediaObject, boolean isTimeline) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = mediaObject;
		msg.title = title;
		msg.description = description;
		// A null bitmap sends the message without a thumbnail.
		if (thumbBitmap != null)
			msg.setThumbImage(scaleThumb(thumbBitmap));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction();
		req.message = msg;
		// isTimeline picks the timeline scene; otherwise the message goes to a chat session.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String createTransaction() {
		// The transaction is the current millisecond count followed by the app key, joined as one
		// string.
		return String.valueOf((System.currentTimeMillis() + SnsConfig.weixinAppKey));
	}

	public static Bitmap scaleThumb(Bitmap pic) {
		// Returns null for null input.
		Bitmap retImg = null;
		if (pic != null) {
			int maxLength = 200;
			int width = pic.getWidth();
			int height = pic.getHeight();
			int maxSide = (width > height) ? width : height;
			double scale = 1.0;
			// Only bitmaps whose longer side exceeds 200 are shrunk: 800x400 gives scale 4.0 and a
			// 200x100 result, while 150x100 keeps scale 1.0 and its size.
			if (maxSide > maxLength) {
				scale = (double) maxSide / (double) maxLength;
			}
			Log.v("getScaledBitmap", width + ", " + height + ", "
					+ (int) (width / scale) + ", " + (int) (height / scale));
			retImg = Bitmap.createScaledBitmap(pic, (int) (width / scale),
					(int) (height / scale), true);
		}
		return retImg;
	}

	// minimum WeChat API level that supports sharing to the timeline
	public boolean isApiSupported() {
		return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
	}

	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}
}
