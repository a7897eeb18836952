// Stand-in for the Baidu map SDK (not served): keeps the application context and the coordinate type for the other stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    /** The context given to initialize; the real SDK also refuses to work before it. */
    public static Context getContext() {
        if (context == null) throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
        return context;
    }
}
