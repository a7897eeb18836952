/*
 * Sign-in screen (route /qdzs/login, also reached from logout and from a token failure). Entering
 * it ends the previous session; a successful LoginRequest stores the user and opens MainActivity.
 */
package com.fenralia.qdzs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.ActivityStack;
import com.fenralia.qdzs.api.http.LoginRequest;
import com.fenralia.qdzs.api.http.LoginResponse;

@Route(path = "/qdzs/login")
public class LoginActivity extends BaseActivity {

    private EditText umEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (!TextUtils.isEmpty(UserInfo.token)) {
            UserInfo.clearUserInfo();
        }
        ActivityStack.getInstance().finishOthers(LoginActivity.class);
        umEdit = (EditText) findViewById(R.id.login_um);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String um = umEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(um)) {
            showToast(R.string.login_um_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_password_empty);
            return;
        }
        LoginRequest request = new LoginRequest();
        request.um = um;
        request.password = password;
        postRequest(request, LoginResponse.class, new ApiCallback<LoginResponse>(this) {
            @Override
            public void onDataSuccess(LoginResponse response) {
                LoginResponse.DataModel data = response.getData();
                if (data == null) {
                    return;
                }
                UserInfoBean user = new UserInfoBean();
                user.sUserID = String.valueOf(data.iUserID);
                user.sToken = data.sToken;
                user.sMobile = data.sMobile;
                user.sUm = data.sUm;
                UserInfo.saveUserinfo(LoginActivity.this, user);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
