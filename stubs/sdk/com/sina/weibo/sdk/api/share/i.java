// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: SendMultiMessageToWeiboRequest (transaction, multi message).
package com.sina.weibo.sdk.api.share;

public class i {

    public String a;
    public com.sina.weibo.sdk.api.b b;
}
