// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: IWeiboHandler; e.a is its Response listener.
package com.sina.weibo.sdk.api.share;

public interface e {

    interface a {

        void a(c response);
    }
}
