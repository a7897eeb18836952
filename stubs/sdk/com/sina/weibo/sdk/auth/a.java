// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: AuthInfo (app key, redirect URL, scope).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class a {

    public final String appKey;

    public a(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
