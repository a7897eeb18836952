// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: SsoHandler; Weibo sign-in is a service that is not rebuilt, so authorize completes at once with a token for the app key it was given.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.a;
import com.sina.weibo.sdk.auth.c;

import java.util.UUID;

public class SsoHandler {

    private final a authInfo;

    public SsoHandler(Activity activity, a authInfo) {
        this.authInfo = authInfo;
    }

    /** authorize: a token for the app key, valid for a day */
    public void b(c listener) {
        Bundle values = new Bundle();
        values.putString("access_token", authInfo.appKey + "." + UUID.randomUUID());
        values.putString("expires_in", "86400");
        listener.a(values);
    }
}
