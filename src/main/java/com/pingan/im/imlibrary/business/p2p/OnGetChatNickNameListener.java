/*
 * Callback for a chat nickname lookup: the bean on success, or a message on failure.
 */
package com.pingan.im.imlibrary.business.p2p;

import com.pingan.im.imlibrary.business.bean.IMNickNameBean;

public interface OnGetChatNickNameListener {
    public void onGetChatNickNameSuccess(IMNickNameBean bean);
    public void onGetChatNickNameFailure(String msg);
}
