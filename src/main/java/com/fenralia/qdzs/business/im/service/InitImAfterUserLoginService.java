/*
 * Fetches the current user's profile after login and uses it to start the IM login. getUserChatID,
 * called by the base class, sends UserInfoRequest. The callback stores the user id and role, the
 * user name and the IM chat id. It then starts ImService with action gotyeim.login and the chat id
 * as the extra "name".
 */
package com.fenralia.qdzs.business.im.service;

import android.content.Intent;
import android.text.TextUtils;

import com.pingan.im.imlibrary.service.AbsInitIMAfterUserLoginService;
import com.pingan.im.imlibrary.util.IMSpUtil;
import com.fenralia.common.network.HttpCallback;
import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;
import com.fenralia.network.HttpRequest;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.api.http.UserInfoRequest;
import com.fenralia.qdzs.api.http.UserInfoResponse;

public class InitImAfterUserLoginService extends AbsInitIMAfterUserLoginService {
    @Override
    public void getUserChatID() {
        requestUserInfo();
    }

    private void requestUserInfo() {
        HttpRequest httpRequest = new HttpRequest();
        final UserInfoRequest userInfoRequest = new UserInfoRequest();
        // Both onResponse and onSuccess route into saveUserInfo, so whichever one HttpCallback
        // invokes leads to the same storage and login steps.
        httpRequest.send(userInfoRequest, UserInfoResponse.class, new HttpCallback(getApplicationContext()) {
            @Override
            public void onResponse(BaseResponse bean) {
                saveUserInfo((UserInfoResponse) bean);
            }

            @Override
            public void onSuccess(Object baseModel) {
                saveUserInfo((UserInfoResponse) baseModel);
            }

            public void saveUserInfo(UserInfoResponse response) {
                UserInfoResponse.DataModel dataModel = response.data;
                UserInfo.updateUserInfo(InitImAfterUserLoginService.this.getApplicationContext(),
                        dataModel.iUserID, dataModel.iRole);
                // An empty user name is not written, which keeps any name saved earlier for the
                // nickname check in ImService.
                if (!TextUtils.isEmpty(dataModel.sUserName)) {
                    SharedPreferencesHelper.getInstance(InitImAfterUserLoginService.this.getApplicationContext())
                            .putString("user_name", dataModel.sUserName);
                }
                // The chat id is saved before ImService starts, and the same id travels with it as
                // the name extra.
                IMSpUtil.saveLoginUserChatId(dataModel.sImId);

                Intent initIMIntent = new Intent(InitImAfterUserLoginService.this, ImService.class);
                initIMIntent.setAction("gotyeim.login");
                initIMIntent.putExtra("name", dataModel.sImId);
                InitImAfterUserLoginService.this.startService(initIMIntent);
            }
        });
    }
}
