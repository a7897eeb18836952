// Stand-in for the Gotye IM SDK (not served): callbacks of a client; all run on the main thread.
package com.gotye.api;

import java.util.List;

public class GotyeDelegate {
    public void onLogin(int code, GotyeUser user) {
    }

    public void onLogout(int code) {
    }

    public void onReconnecting(int code, GotyeUser user) {
    }

    public void onGetProfile(int code, GotyeUser user) {
    }

    public void onModifyUserInfo(int code, GotyeUser user) {
    }

    public void onReceiveMessage(GotyeMessage message) {
    }

    public void onSendMessage(int code, GotyeMessage message) {
    }

    public void onDownloadMediaInMessage(int code, GotyeMessage message) {
    }

    public void onDownloadMedia(int code, GotyeMedia media) {
    }

    public void onGetMessageList(int code, List<GotyeMessage> list) {
    }

    public void onGetUserDetail(int code, GotyeUser user) {
    }

    public void onGetGroupDetail(int code, GotyeGroup group) {
    }

    public void onGetGroupMemberList(int code, GotyeGroup group, int ownerId, List<GotyeUser> adminList,
                                     List<GotyeUser> memberList) {
    }

    public void onStartTalk(int code, boolean frontCanceled, int msgId, GotyeChatTarget receiver) {
    }

    public void onStopTalk(int code, GotyeMessage message, boolean cancelled) {
    }

    public void onPlayStart(int code, GotyeMessage message) {
    }

    public void onPlaying(int code, int leftTime) {
    }

    public void onPlayStop(int code) {
    }

    public void onDecodeMessage(int code, GotyeMessage message) {
    }

    public void onAddFriend(int code, GotyeUser user) {
    }

    public void onRemoveFriend(int code, GotyeUser user) {
    }

    public void onReceiveNotify(GotyeNotify notify) {
    }
}
