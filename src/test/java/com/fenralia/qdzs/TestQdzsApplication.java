package com.fenralia.qdzs;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs this in place of QdzsApplication (its name is "Test" + the manifest's
 * application). ARouter initialises once per JVM and keeps the first test's Application; each
 * test's Application takes its place here, as a new process would have it.
 */
public class TestQdzsApplication extends QdzsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
    }
}
