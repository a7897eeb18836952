// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: SsoHandler; Weibo sign-in is a service that is not rebuilt, so it always refuses.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.a;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, a authInfo) {
    }

    /** authorize */
    public void b(c listener) {
        listener.a(new WeiboException("Weibo sign-in is not available"));
    }
}
