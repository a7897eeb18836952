/*
 * Base for platform share actions: keeps the calling activity and target platform, and stores each
 * platform's login account in shared preferences under a per-platform key. It also declares fixed
 * result and request codes.
 */
package com.fenralia.sns.share2;

import android.app.Activity;

import com.fenralia.sns.SnsShare.AuthListener;
import com.fenralia.sns.entity.SnsAccount;
import com.fenralia.sns.entity.SnsPlatform;
import com.melbetor.android.library.helper.SharedPreferencesHelper;

public abstract class PlatformShare implements ShareAction {
	public Activity activity;
	public SnsPlatform platform;
	public AuthListener callback;
	public final int successCode = 200;
	public final int authCode = 101;
	public final int shareCode = 102;
	public PlatformShare(Activity activity,
			SnsPlatform platform) {
		this.activity = activity;
		this.platform = platform;
	}
	public void saveAccount(SnsAccount account) {
		SharedPreferencesHelper.getInstance(activity.getApplicationContext()).
		putObject(getAccountKey(), account);
	}
	public SnsAccount loadAccount() {
		return SharedPreferencesHelper.getInstance(activity.getApplicationContext())
				.getObject(getAccountKey(), SnsAccount.class);
	}
	private String getAccountKey() {
		String key = platform.name();
		// QQ and QZONE map to the QQ key, so an account saved by either one is loaded by both.
		if (platform == SnsPlatform.QQ || platform == SnsPlatform.QZONE)
			key = SnsPlatform.QQ.name();
		return key;
	}
}
