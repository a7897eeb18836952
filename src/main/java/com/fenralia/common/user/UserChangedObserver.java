/*
 * Callback that HftUserService.notifyUserChanged calls with the new user bean; the bean is null
 * when the user is cleared.
 */
package com.fenralia.common.user;

import com.fenralia.common.bean.UserInfoBean;

public interface UserChangedObserver {
    void onChanged(UserInfoBean userInfoBean);
}
