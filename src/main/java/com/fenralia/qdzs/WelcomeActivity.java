/*
 * The launcher. A stored token opens MainActivity, none opens LoginActivity. A pushBean extra
 * (set by OnPushClickRecevier when the app was not running) is opened after MainActivity.
 */
package com.fenralia.qdzs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.user.UserInfo;
import com.fenralia.qdzs.push.PushBean;
import com.fenralia.qdzs.webview.UrlJumpProxy;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (TextUtils.isEmpty(UserInfo.token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            PushBean bean = getIntent().getParcelableExtra("pushBean");
            if (bean != null && !TextUtils.isEmpty(bean.url)) {
                Intent push = UrlJumpProxy.getIntentByUrl(this, Uri.parse(bean.url));
                if (push != null) {
                    startActivity(push);
                } else {
                    UrlJumpProxy.openUrl(this, bean.url, null);
                }
            }
        }
        finish();
    }
}
