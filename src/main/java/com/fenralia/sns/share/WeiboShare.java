/*
 * Shares SnsMedia to Weibo through the Weibo SDK. share reports onStart, then calls shareMedia
 * directly when the stored account passes isAuthValid; otherwise it first runs authorize, whose
 * SSO result comes back through WeiboAuthListener to the AuthListener built in share. shareMedia
 * sends a text-and-image or a text-only message through shareApi, and the outcome is shown as a
 * toast, either from handleIntent, which SnsShare forwards, or from the response callback a.
 * saveAccount writes the account after a successful authorization, and loadAccount reads it for
 * each validity check.
 */
package com.fenralia.sns.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.haofang.snslibrary.R;
import com.fenralia.sns.SnsShare.AuthListener;
import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsAccount;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.PlatformShare;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.api.share.m;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博分享
 *
 */
public class WeiboShare extends PlatformShare implements com.sina.weibo.sdk.api.share.e.a {

    /**
     * Static, so only the handler from the most recent authorize call is kept, across all
     * instances.
     */
    private static SsoHandler ssoHandler;

    /**
     * Instance initializers run after the PlatformShare constructor returns, so this.activity is
     * already set here; weiboAppKey is read once at construction, so a key loaded later by
     * SnsShare.loadConfig is not seen by an existing instance.
     */
    com.sina.weibo.sdk.api.share.f shareApi = m
            .a(this.activity, com.fenralia.sns.config.SnsConfig.weiboAppKey);

    public WeiboShare(Activity activity, SnsPlatform whichPlatform) {
        super(activity, whichPlatform);
        shareApi.d();
    }

    /**
     * 微博授权
     */
    public void authorize(AuthListener callback) {
        // callback is the inherited field that WeiboAuthListener reports to, so it is set before
        // the SSO flow starts; each authorize call replaces it.
        this.callback = callback;
        this.callback.onStart();

        com.sina.weibo.sdk.auth.a mWeiboAuth = new com.sina.weibo.sdk.auth.a(activity,
                com.fenralia.sns.config.SnsConfig.weiboAppKey, com.fenralia.sns.config.SnsConfig.weiboRedirectUrl,
                com.fenralia.sns.config.SnsConfig.weiboScope);
        ssoHandler = new SsoHandler(activity, mWeiboAuth);
        ssoHandler.b(new WeiboAuthListener());
    }

    @Override
    public void share(final SnsMedia megia, final ShareListener listener) {
        listener.onStart();

        // The AuthListener built here calls shareMedia on every onResult, whatever the status.
        // Exceptions report 101 and cancellation reports 102 to listener, and its onStart is empty
        // because listener.onStart has already run.
        if (isAuthValid() == false) {
            authorize(new AuthListener() {
                @Override
                public void onResult(int status, String msg) {
                    shareMedia(megia);
                }

                @Override
                public void onException(Exception e) {
                    listener.onResult(101, "");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onCancel() {
                    listener.onResult(102, "");
                }
            });
        } else {
            shareMedia(megia);
        }
    }

    private void shareMedia(SnsMedia megia) {
        // Three outcomes: a weibo_not_install toast when shareApi.a() is false, a second toast
        // when b() is false, or shareByApi with isMulti true when c() is at least 10351 (10351
        // takes the multi branch, 10350 the text-only one).
        if (!(shareApi.a())) {
            Toast.makeText(activity, activity.getString(R.string.weibo_not_install), Toast.LENGTH_SHORT).show();
        } else {
            boolean isInstalledWeibo = shareApi.b();
            if (isInstalledWeibo) {
                int versionWeibo = shareApi.c();
                if (versionWeibo >= 10351) {
                    shareByApi(megia, true);
                } else {
                    shareByApi(megia, false);
                }
            } else {
                Toast.makeText(this.activity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareByApi(SnsMedia media, boolean isMulti) {
        if (isMulti) {
            com.sina.weibo.sdk.api.b weiboMessage = new com.sina.weibo.sdk.api.b();
            TextObject textObject = new TextObject();
            ImageObject imageObject = new ImageObject();

            // Text is the content, or the title when content is null or empty, then two spaces and
            // webpageUrl: title "Hi", empty content and url "u" give "Hi  u"; a null webpageUrl
            // adds the text null.
            textObject.text = (TextUtils.isEmpty(media.content) ? media.title : media.content) + "  " + media.webpageUrl;
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            imageObject.setImageObject(media.getThumbBitmap() != null ? media.getThumbBitmap() : icon);

            // TYPE_IMAGE media send only the image object; other types send text and image, with
            // R.drawable.ic_launcher as the image when the media has no thumbnail.
            if (media.type != SnsMedia.SnsMediaType.TYPE_IMAGE) {
                weiboMessage.a = textObject;
            }
            weiboMessage.b = imageObject;

            i request = new i();
            request.a = String.valueOf(System.currentTimeMillis());
            request.b = weiboMessage;
            shareApi.a(activity, request);
        } else {
            com.sina.weibo.sdk.api.a weiboMessage = new com.sina.weibo.sdk.api.a();
            TextObject textObject = new TextObject();

            textObject.text = (TextUtils.isEmpty(media.content) ? media.title : media.content) + "  " + media.webpageUrl;
            weiboMessage.a = textObject;

            com.sina.weibo.sdk.api.share.g request = new com.sina.weibo.sdk.api.share.g();
            request.a = String.valueOf(System.currentTimeMillis());
            request.b = weiboMessage;
            shareApi.a(activity, request);
        }
    }

    /**
     * 判断当前授权信息是否有效
     *
     * @return
     */
    public boolean isAuthValid() {
        com.sina.weibo.sdk.auth.b accountInfo = this.getAuthInfo();
        return accountInfo.a();
    }

    /**
     * Never returns null: without a stored account an empty b is returned, so isAuthValid then
     * depends on what a() reports for that empty object.
     */
    private com.sina.weibo.sdk.auth.b getAuthInfo() {
        SnsAccount account = this.loadAccount();
        com.sina.weibo.sdk.auth.b accountInfo = null;
        if (account != null) {
            accountInfo = new com.sina.weibo.sdk.auth.b();
            accountInfo.b(account.getAccessToken());
            accountInfo.a(account.getExpriedIn());
            accountInfo.a(account.getOpenId());
        } else {
            accountInfo = new com.sina.weibo.sdk.auth.b();
        }
        return accountInfo;
    }

    /**
     * When the parsed values pass a(), they become an SnsAccount, which is saved and reported as
     * successCode with the bundle's string form; otherwise the status comes from the bundle's code
     * entry. a() maps to onCancel, and a(WeiboException) maps to onException.
     */
    class WeiboAuthListener implements com.sina.weibo.sdk.auth.c {

        @Override
        public void a(Bundle values) {
            com.sina.weibo.sdk.auth.b accessToken = com.sina.weibo.sdk.auth.b.a(values);
            if (accessToken.a()) {
                SnsAccount account = new SnsAccount(accessToken.c(), accessToken.d(), accessToken.b());
                saveAccount(account);
                callback.onResult(successCode, String.valueOf(values));
            } else {
                String msg = activity.getString(R.string.auth_failure);
                int status = 101;
                try {
                    // A code entry of "40" gives status 40; a missing or non-numeric entry makes
                    // parseInt throw, and the default 101 stays.
                    status = Integer.parseInt(values.getString("code"));
                } catch (Exception ex) {
                    // 无法解析时沿用默认错误码
                }
                callback.onResult(status, msg);
            }
        }

        @Override
        public void a() {
            callback.onCancel();
        }

        @Override
        public void a(WeiboException e) {
            callback.onException(e);
        }
    }

    /**
     * When shareApi.a(intent, this) returns false, the result code is read from the intent,
     * defaulting to 2 so that a missing extra shows the failure toast; 0, 1 and 2 show the
     * success, cancel and failure toasts, and other codes show nothing. The passed activity is
     * finished in every case, while the toasts use this.activity.
     */
    public void handleIntent(Intent intent, Activity activity) {
        if (!shareApi.a(intent, this)) {
            int resultCode = intent.getIntExtra("_weibo_resp_errcode", 2);
            switch (resultCode) {
                case 0:
                    Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this.activity, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        activity.finish();
    }

    @Override
    public void a(com.sina.weibo.sdk.api.share.c baseResponse) {
        switch (baseResponse.b) {
            case 0:
                Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this.activity, "取消分享", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
