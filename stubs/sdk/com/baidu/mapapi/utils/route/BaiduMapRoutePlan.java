// Stand-in for the Baidu map SDK (not served): whether navigation may fall back to a route outside the Baidu map app.
package com.baidu.mapapi.utils.route;

public class BaiduMapRoutePlan {
    private static boolean supportWebRoute;

    public static void setSupportWebRoute(boolean support) {
        supportWebRoute = support;
    }

    public static boolean isSupportWebRoute() {
        return supportWebRoute;
    }
}
