/*
 * Request object for the user login path; um and password hold the credentials, and app_terminal
 * is final, so it is always 1.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class LoginRequest extends AppServerRequest {
    public String um;
    public String password;
    public final int app_terminal = 1;
    public String app_type="6";
    public String app_id="6";
    @Override
    public String getPath() {
        return "qdzs/api/user/login";
    }
}
