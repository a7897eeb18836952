/*
 * QQ-family share base that lazily creates one Tencent client shared by every instance and
 * restores the saved login onto it before sharing.
 */
package com.fenralia.sns.share2;

import android.app.Activity;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.config.SnsConfig;
import com.fenralia.sns.entity.SnsAccount;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.tencent.tauth.Tencent;

public abstract class QqShare extends PlatformShare {

	protected static Tencent qqApi;

	public QqShare(Activity activity, SnsPlatform platform) {
		super(activity, platform);
	}

	protected void initTencent() {
		// Only the first call builds the client; later instances reuse it and skip the account
		// restore.
		if (qqApi == null) {
			qqApi = Tencent.createInstance(SnsConfig.qqAppKey, activity);
			// saved account
			SnsAccount account = loadAccount();
			// A missing saved account leaves the client without a token.
			if (account != null) {
				qqApi.setAccessToken(account.getAccessToken(), (account
						.getExpriedIn() + ""));
				qqApi.setOpenId(account.getOpenId());
			}
		}
	}

	@Override
	public void share(SnsMedia media, ShareListener listener) {
		initTencent();
		listener.onStart();
	}
}
