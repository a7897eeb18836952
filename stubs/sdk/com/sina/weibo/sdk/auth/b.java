// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: Oauth2AccessToken (token, uid, expiry time in ms).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class b {

    private String token = "";
    private String uid = "";
    private long expiresTime;

    /** parseAccessToken */
    public static b a(Bundle values) {
        b token = new b();
        token.b(values.getString("access_token", ""));
        token.a(values.getString("uid", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            token.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
        return token;
    }

    /** isSessionValid */
    public boolean a() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    /** getUid */
    public String b() {
        return uid;
    }

    /** getToken */
    public String c() {
        return token;
    }

    /** getExpiresTime */
    public long d() {
        return expiresTime;
    }

    /** setToken */
    public void b(String token) {
        this.token = token;
    }

    /** setExpiresTime */
    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** setUid */
    public void a(String uid) {
        this.uid = uid;
    }
}
