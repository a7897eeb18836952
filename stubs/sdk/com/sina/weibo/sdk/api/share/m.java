// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: WeiboShareSDK, the factory of the share API.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class m {

    public static f a(Context context, String appKey) {
        return new f(context, appKey);
    }
}
