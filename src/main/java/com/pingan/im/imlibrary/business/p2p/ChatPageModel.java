/*
 * Asks HftImApi for a user's chat ID and passes the result to an OnGetChatIDListListener.
 */
package com.pingan.im.imlibrary.business.p2p;

import android.content.Context;

import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.business.bean.IMChatIDBean;
import com.pingan.im.imlibrary.business.p2p.model.IChatPageModel;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;

public class ChatPageModel implements IChatPageModel {
    private Context mContext;

    public ChatPageModel(Context context) {
        mContext = context;
    }


    @Override
    public void getChatNickName(String chatId, String imToken, final OnGetChatNickNameListener listener) {
    }

    @Override
    public void getChatID(String chatId, int userid, final OnGetChatIDListListener listener) {
        // Only userid is sent, as a decimal string. On success the parsed bean goes straight to
        // the listener. On failure the listener gets an empty message, so neither the server text
        // s nor the exception reaches it.
        HftImApi.getInstance().getUserChatIDNew(String.valueOf(userid), new PaJsonResponseCallback<IMChatIDBean>() {
            @Override
            public void onSuccess(int i, String s, IMChatIDBean imChatIDBean, ResponseWrapper responseWrapper) {
                listener.onGetChatIDSuccess(imChatIDBean);
            }

            @Override
            public void onFailure(int i, String s, PaHttpException e) {
                listener.onGetChatIDFailure("");
            }
        });
    }
}
