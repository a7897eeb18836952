package com.fenralia.sns.share2;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;

/**
 * Common entry point for every platform's share implementation.
 */
public interface ShareAction {
	/**
	 * 分享
	 * @param media 分享的内容
	 * @param listener 分享结果的监听
	 */
	void share(SnsMedia media, ShareListener listener);

}
