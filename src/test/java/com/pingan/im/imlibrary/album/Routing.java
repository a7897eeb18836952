package com.pingan.im.imlibrary.album;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper: ARouter is set up once per JVM and keeps the first test's Application for
 * navigation() without a context; point it at this test's Application.
 */
final class Routing {
    private Routing() {
    }

    static void fromThisApp() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
