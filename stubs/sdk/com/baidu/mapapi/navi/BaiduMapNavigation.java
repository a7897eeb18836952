// Stand-in for the Baidu navigation SDK (not served): hands the route to the Baidu map app when installed, else (web
// route allowed) to any map app through a plain geo: intent; no outside address is called.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;

public class BaiduMapNavigation {
    private static final String MAP_APP = "com.baidu.BaiduMap";

    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalNaviArgumentException("start point or end point is missing");
        }
        Intent intent;
        if (installed(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/navi?location="
                    + option.endPoint.latitude + "," + option.endPoint.longitude + "&query=" + Uri.encode(option.endName)));
            intent.setPackage(MAP_APP);
        } else if (BaiduMapRoutePlan.isSupportWebRoute()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + option.endPoint.latitude + "," + option.endPoint.longitude
                    + "?q=" + option.endPoint.latitude + "," + option.endPoint.longitude + "(" + Uri.encode(option.endName) + ")"));
        } else {
            throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
