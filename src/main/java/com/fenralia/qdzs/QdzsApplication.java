/*
 * The app's Application: registers the activity stack, fills DeviceInfo, points every server call
 * at the API host setting, and starts the libraries in the order the code depends on (the API host
 * before PageRouter loads, the IM observer before the stored user is announced).
 */
package com.fenralia.qdzs;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.fenralia.common.FeatureFlags;
import com.fenralia.common.stat.StatsConfigListener;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.ActivityStack;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.HttpNetwork;
import com.fenralia.qdzs.business.im.ImManager;
import com.melbetor.android.library.DeviceInfo;

public class QdzsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        initDeviceInfo();
        StatisConfig.setUrl(System.getProperty("qdzs.api.host", getString(R.string.api_host)));
        HttpNetwork.init(getString(R.string.api_app_id), getString(R.string.api_app_secret));
        if (FeatureFlags.enabled) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        Routes.register();
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Before the stored user is announced, so that IM starts for a user already signed in.
        ImManager.getInstance().init(this, UserInfo.token);
        UserInfo.initialize(this);
        StatisProxy.setHost(StatisConfig.getUrl());
        StatisProxy.init(this, new StatsConfigListener(this), DeviceInfo.AppCHANNEL, FeatureFlags.enabled);
    }

    private void initDeviceInfo() {
        DeviceInfo.AppName = getPackageName();
        DeviceInfo.AppLabelName = getString(R.string.app_name);
        DeviceInfo.AppType = getString(R.string.api_app_id);
        DeviceInfo.AppCHANNEL = getString(R.string.app_channel);
        DeviceInfo.OSVersion = Build.VERSION.RELEASE;
        DeviceInfo.OSModel = Build.MODEL;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceInfo.DeviceID = androidId == null ? "" : androidId;
        DeviceInfo.UniqueId = DeviceInfo.DeviceID;
        DeviceInfo.MAC = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            DeviceInfo.VersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DeviceInfo.VersionName = "";
        }
    }
}
