// Stand-in for the Baidu push SDK (not served): the constants the app's start code uses.
package com.baidu.android.pushservice;

public final class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    /** broadcast that carries a pushed message (extras EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT) */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** broadcast that carries the answer of a push-service call (extra EXTRA_METHOD) */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";

    private PushConstants() {
    }
}
