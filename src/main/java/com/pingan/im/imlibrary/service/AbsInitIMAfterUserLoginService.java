/*
 * Calls getUserChatID once for each queued intent on the IntentService worker thread and ignores
 * the intent itself. Subclasses decide how the chat id is obtained.
 */
package com.pingan.im.imlibrary.service;

import android.app.IntentService;
import android.content.Intent;

public abstract class AbsInitIMAfterUserLoginService extends IntentService {


    public AbsInitIMAfterUserLoginService() {
        super("InitIMAfterUserLoginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getUserChatID();
    }


    /**
     * 获取当前用户的imId
     */
    public abstract void getUserChatID();

}
