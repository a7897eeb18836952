/*
 * Callback for a chat ID lookup: success gets the parsed bean, failure a message string.
 */
package com.pingan.im.imlibrary.business.p2p;

import com.pingan.im.imlibrary.business.bean.IMChatIDBean;

public interface OnGetChatIDListListener {
    public void onGetChatIDSuccess(IMChatIDBean bean);
    public void onGetChatIDFailure(String msg);
}
