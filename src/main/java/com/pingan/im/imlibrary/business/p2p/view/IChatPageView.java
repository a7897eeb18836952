/*
 * Callbacks a chat screen implements so other code can push chat events into it: messages loaded,
 * sent, received or deleted, user and group-member details fetched, voice recording and playback
 * stopped, media downloaded, and the emotion, more and bottom panels shown or hidden.
 */
package com.pingan.im.imlibrary.business.p2p.view;

import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.business.bean.IMBlockBean;

import java.util.List;

public interface IChatPageView {

    void showResendDialog(GotyeMessage msg);

    void stopRefresh();

    void onStopTalk(int duration,GotyeMessage message,boolean result);

    void onGetUserDetail(GotyeUser user);

    void onGetGroupMemberList(GotyeGroup group, List<GotyeUser> members);

    void onLogin();

    void setAppBarTitle(String title);

    void onReceiveMessage(GotyeMessage message);

    void onSendMessage(GotyeMessage message);

    void onDeleteMsg(int position);

    void onGetMessageList(List<GotyeMessage> messages);

    void onDownloadMedia();

    void onDownloadMediaInMessage();

    void showEmotionsLayout();

    void hideEmotionsLayout();

    void showGetIdFailureDialog();

    /**
     * Takes the house data as a plain Object, so the caller and the implementation must agree on
     * its runtime type.
     */
    void sendHouseMessage(Object data, String abstractStr);

    void sendEsfHouseMessage(Object bean, String title);

    void sendBlockMessage(IMBlockBean imBlockBean);

    void refreshData(List<GotyeMessage> messages);

    void refresh();

    void hideMoreContainer();

    void showMoreContainer();

    void hideBottomLayout();

    void onPlayStop();

    void showToast(String info);
}
