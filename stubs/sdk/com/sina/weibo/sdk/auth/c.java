// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: WeiboAuthListener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {

    /** onComplete */
    void a(Bundle values);

    /** onCancel */
    void a();

    /** onWeiboException */
    void a(WeiboException e);
}
