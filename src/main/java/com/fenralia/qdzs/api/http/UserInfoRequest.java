/*
 * Carries no fields of its own: it only supplies its relative path and answers false to
 * isShowLoading.
 */
package com.fenralia.qdzs.api.http;

import com.fenralia.common.network.AppServerRequest;

public class UserInfoRequest extends AppServerRequest {


    @Override
    public boolean isShowLoading(){
        return false;
    }


    @Override
    public String getPath(){
        return "qdzs/api/person_getpersoninfo";
    }
}
