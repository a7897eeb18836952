package com.fenralia.sns.entity;

/**
 * One platform's saved sign-in (token, expiry time in ms, open id / uid), kept in shared preferences.
 */
public class SnsAccount {

    public String accessToken;
    public long expriedIn;
    public String openId;

    public SnsAccount() {
    }

    public SnsAccount(String accessToken, long expriedIn, String openId) {
        this.accessToken = accessToken;
        this.expriedIn = expriedIn;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpriedIn() {
        return expriedIn;
    }

    public String getOpenId() {
        return openId;
    }
}
