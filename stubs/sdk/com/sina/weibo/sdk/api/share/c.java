// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: BaseResponse; b is the error code (0 ok, 1 cancel, 2 fail).
package com.sina.weibo.sdk.api.share;

public class c {

    public int b;
}
