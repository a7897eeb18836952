// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: SendMessageToWeiboRequest (transaction, message).
package com.sina.weibo.sdk.api.share;

public class g {

    public String a;
    public com.sina.weibo.sdk.api.a b;
}
