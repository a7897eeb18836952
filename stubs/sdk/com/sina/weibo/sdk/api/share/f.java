// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: IWeiboShareAPI; sends a share to the installed Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class f {

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String ERRCODE = "_weibo_resp_errcode";

    private final Context context;
    private final String appKey;

    f(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    private PackageInfo weibo() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** isWeiboAppInstalled */
    public boolean a() {
        return weibo() != null;
    }

    /** isWeiboAppSupportAPI */
    public boolean b() {
        return weibo() != null;
    }

    /** getWeiboAppSupportAPI: the installed client's version code */
    public int c() {
        PackageInfo info = weibo();
        return info == null ? -1 : info.versionCode;
    }

    /** registerApp */
    public boolean d() {
        return appKey != null;
    }

    /** sendRequest with a multi message */
    public boolean a(Activity activity, i request) {
        Intent intent = intent(request.a);
        if (request.b.a != null) {
            intent.putExtra("_weibo_message_text", request.b.a.text);
        }
        if (request.b.b != null) {
            intent.putExtra("_weibo_message_image", request.b.b.imageData);
        }
        activity.startActivity(intent);
        return true;
    }

    /** sendRequest with a single message */
    public boolean a(Activity activity, g request) {
        activity.startActivity(intent(request.a).putExtra("_weibo_message_text", request.b.a.text));
        return true;
    }

    private Intent intent(String transaction) {
        return new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).putExtra("_weibo_appKey", appKey)
                .putExtra("_weibo_transaction", transaction);
    }

    /** handleWeiboResponse: true when the intent carries Weibo's result */
    public boolean a(Intent intent, e.a handler) {
        if (intent == null || !intent.hasExtra(ERRCODE)) {
            return false;
        }
        c response = new c();
        response.b = intent.getIntExtra(ERRCODE, 2);
        handler.a(response);
        return true;
    }
}
