/*
 * ARouter finds its generated route tables by scanning the installed APK's dex files, which a host
 * without an APK (Robolectric) does not have. ARouter's build-time register plugin would instead
 * add LogisticsCenter.register calls for the classes arouter-compiler generates; the app makes
 * those calls itself after ARouter.init, for its route groups, providers and interceptors.
 */
package com.fenralia.qdzs;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

final class Routes {

    private static final String[] GENERATED = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            // ARouter's own group (its interceptor service), which navigation() needs
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private Routes() {
    }

    static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : GENERATED) {
                register.invoke(null, className);
            }
            // ARouter.init looked the interceptor service up before its group was registered.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }
}
