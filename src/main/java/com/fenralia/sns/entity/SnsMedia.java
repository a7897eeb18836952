/*
 * Mutable payload describing one share: text, link, optional thumbnail and coordinates, with its
 * kind defaulting to webpage. WeChatShare reads type to choose between sending an image and
 * sending a webpage.
 */
package com.fenralia.sns.entity;

import android.graphics.Bitmap;

public class SnsMedia  implements Cloneable {

	public String title;
	public String content;
	public String webpageUrl;
	public SnsMediaType type = SnsMediaType.TYPE_WEBPAGE;
	public Bitmap thumbBitmap;
	public String lat;
	public String lon;

	/**
	 * 分享的类型
	 */
	public static enum SnsMediaType {
		TYPE_WEBPAGE, TYPE_VEDIO, TYPE_IMAGE
	}
	

	public SnsMedia(String title, String content, String webpageUrl,
			SnsMediaType type) {
		this.title = title;
		this.content = content;
		this.webpageUrl = webpageUrl;
		this.type = type;
	}
	
	public SnsMedia(SnsMediaType type) {
		// Starts title, content and webpageUrl as empty strings, not null.
		this("", "", "", type);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Object.clone copies the fields one by one, so the copy shares the same Bitmap instance
		// with the original.
		return super.clone();
	}

	public Bitmap getThumbBitmap() {
		return thumbBitmap;
	}

	@Override
	public String toString() {
		return "SnsMedia [title=" + title + ", content=" + content
				+ ", webpageUrl=" + webpageUrl + ", type=" + type
				+ ", thumbBitmap=" + thumbBitmap + ", lat=" + lat + ", lon="
				+ lon + "]";
	}

}
