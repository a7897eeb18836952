/*
 * Contract the chat page uses to drive its presenter: set the chat user or group and the temp
 * message, call setView to start the session, and onActivityDestroy to release it.
 */
package com.pingan.im.imlibrary.business.p2p.presenter;

import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.business.p2p.view.IChatPageView;

/**
 * IM聊天页面的Presenter
 */
public interface IChatPagePresenter {

	void setView(IChatPageView view);
	void onActivityDestroy();

	void setChatGroup(GotyeGroup chatGroup);

	void setChatUser(GotyeUser chatUser);

	void setMsgTemp(GotyeMessage mMessage);

}
