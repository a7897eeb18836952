/*
 * Contract for the chat page's data source: fetching a chat id list and a nickname, each result
 * reported through the given listener.
 */
package com.pingan.im.imlibrary.business.p2p.model;

import com.pingan.im.imlibrary.business.p2p.OnGetChatIDListListener;
import com.pingan.im.imlibrary.business.p2p.OnGetChatNickNameListener;

/**
 * ChatPage Model
 */
public interface IChatPageModel {

    void getChatID(String url, int flag, OnGetChatIDListListener onGetChatIDListListener);

    void getChatNickName(String imId, String url, OnGetChatNickNameListener onGetChatNickNameListener);

}
