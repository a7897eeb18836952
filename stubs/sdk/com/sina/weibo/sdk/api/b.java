// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: WeiboMultiMessage (text and image).
package com.sina.weibo.sdk.api;

public class b {

    public TextObject a;
    public ImageObject b;
}
