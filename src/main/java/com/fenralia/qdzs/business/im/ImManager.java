/*
 * Sets up the IM library once and then follows the logged-in user. init initializes IMApi and
 * ApiInit, then registers a user observer. When the token disappears, the observer logs IM out;
 * when a new token appears, it starts InitImAfterUserLoginService. mToken is shared across
 * observer callbacks so that the same token does not start the service twice.
 */
package com.fenralia.qdzs.business.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.im.imlibrary.api.ApiInit;
import com.pingan.im.imlibrary.base.IMApi;
import com.fenralia.common.FeatureFlags;
import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.user.HftUserService;
import com.fenralia.common.user.UserChangedObserver;
import com.fenralia.qdzs.business.im.service.InitImAfterUserLoginService;

public class ImManager {

    private static final String IM_APPKEY_ONLINE = "YOUR_IM_APP_KEY_ONLINE";
    private static final String IM_APPKEY_BETA = "YOUR_IM_APP_KEY_BETA";
    private static final String IM_BDAPIKEY_ONLINE = "YOUR_IM_API_KEY";
    private static final String IM_BDSECRETKEY_ONLINE = "YOUR_IM_SECRET_KEY";

    /**
     * Last token the observer saw; it starts empty, so the first non-empty token always differs
     * and triggers initialization.
     */
    private String mToken = "";

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static ImManager getInstance() {
        if (sInstance == null) {
            synchronized (ImManager.class) {
                if (sInstance == null) {
                    sInstance = new ImManager();
                }
            }
        }

        return sInstance;
    }

    private static ImManager sInstance;

    /**
     * IM API初始化
     */
    public void init(Context context, String localToken) {
        // FeatureFlags.enabled picks the key: the online app key when true, the beta key
        // otherwise.
        IMApi.getInstance().init(context, FeatureFlags.enabled
                ? IM_APPKEY_ONLINE : IM_APPKEY_BETA);
        ApiInit.initialize(context, IM_BDAPIKEY_ONLINE, IM_BDSECRETKEY_ONLINE, localToken);
        registerUserObserver(context);
    }

    /**
     * 注册用户变化监听：登录后初始化IM，退出后注销
     */
    public void registerUserObserver(final Context context) {
        HftUserService.getInstance().registerObserver(new UserChangedObserver() {
            @Override
            public void onChanged(UserInfoBean user) {
                // A null user or an empty token counts as logged out, and mToken is reset so that
                // logging in again with the same token still restarts IM.
                if (user == null || TextUtils.isEmpty(user.sToken)) {
                    mToken = "";
                    logout();
                } else {
                    // Example: callbacks with token "a" and then "a" again start the service once;
                    // a later "b" starts it again.
                    if (!mToken.equals(user.sToken)) {
                        mToken = user.sToken;
                        startInitService(context);
                    }
                }
            }
        });
    }

    /**
     * 启动服务
     */
    private void startInitService(Context context) {
        Intent initIMIntent = new Intent(context, InitImAfterUserLoginService.class);
        context.startService(initIMIntent);
    }

    public void logout() {
        IMApi.getInstance().logout();
    }
}
