// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: WeiboMessage (one media object).
package com.sina.weibo.sdk.api;

public class a {

    public TextObject a;
}
