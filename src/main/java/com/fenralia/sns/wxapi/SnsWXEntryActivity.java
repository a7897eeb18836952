/*
 * Receives WeChat's reply after a share, turns it into a result on the listener WeChatShare left
 * in pendingCallback, then closes itself.
 */
package com.fenralia.sns.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.haofang.snslibrary.R;
import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.config.SnsConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SnsWXEntryActivity extends Activity implements IWXAPIEventHandler {
	protected IWXAPI wxApi;
	public static ShareListener pendingCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp(SnsConfig.weixinAppKey);
		// Handling the launching intent here delivers the reply that started the activity.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest reply when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// OK maps to 200, user cancel to 4097 and auth denied to 4098; any other code calls no
		// listener.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (pendingCallback != null)
				pendingCallback.onResult(200, "");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (pendingCallback != null)
				pendingCallback.onResult(4097,
						getString(R.string.share_canceled));
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (pendingCallback != null)
				pendingCallback.onResult(4098,
						getString(R.string.share_failure));
			break;
		}
		// Finishes for every code, so the activity does not linger after a reply.
		finish();
	}
}
