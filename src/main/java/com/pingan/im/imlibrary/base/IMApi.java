/*
 * Single shared facade over the GotyeAPI instance: most methods pass their arguments straight
 * through and return the SDK's result unchanged. A few add local work: init prepares IMSpUtil
 * before the SDK, logout clears the stored chat id and the image cache before the SDK logs out,
 * getGroupTotalUnreadMessageCount sums counts over sessions, and getTalkingPower scales the SDK
 * value. setImUserInfo and getUserNickName work on GotyeUser objects returned by the SDK.
 */
package com.pingan.im.imlibrary.base;

import android.content.Context;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeChatTargetType;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMedia;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeRoom;
import com.gotye.api.GotyeUser;
import com.gotye.api.GotyeUserGender;
import com.gotye.api.WhineMode;
import com.pingan.im.imlibrary.util.IMImageCache;
import com.pingan.im.imlibrary.util.IMSpUtil;

import java.util.List;

public final class IMApi {

    /**
     * Created lazily on the first getInstance call and then reused; nothing resets it.
     */
    private static IMApi mInstance = null;
    /**
     * Obtained once when the single instance is built; every call in this class goes through it.
     */
    private GotyeAPI api = GotyeAPI.getInstance();

    public static IMApi getInstance() {
        if (mInstance == null) {
            mInstance = new IMApi();
        }
        return mInstance;
    }

    /**
     * IMSpUtil gets the context first so later calls such as logout can write to it; the SDK's int
     * result is returned unchanged.
     */
    public int init(Context context, String appkey) {
        IMSpUtil.initUtil(context);
        return api.init(context, appkey);
    }

    public int login(String name, String password) {
        return api.login(name, password);
    }

    public void initIflySpeechRecognition() {
        api.initIflySpeechRecognition();
    }

    public void beginReceiveOfflineMessage() {
        api.beginReceiveOfflineMessage();
    }

    public void addListener(GotyeDelegate delegate) {
        api.addListener(delegate);
    }

    public void removeListener(GotyeDelegate delegate) {
        api.removeListener(delegate);
    }

    public GotyeUser getLoginUser() {
        return api.getLoginUser();
    }

    public int sendMessage(GotyeMessage message) {
        return api.sendMessage(message);
    }

    public void deleteMessage(GotyeMessage message) {
        api.deleteMessage(message);
    }

    public GotyeMessage getLastMessage(GotyeChatTarget target) {
        return api.getLastMessage(target);
    }

    public GotyeUser getUserDetail(GotyeChatTarget target, boolean isNeedUpdate) {
        return api.getUserDetail(target, isNeedUpdate);
    }

    public GotyeGroup getGroupDetail(GotyeChatTarget target, boolean isNeedUpdate) {
        return api.getGroupDetail(target, isNeedUpdate);
    }

    public int getUnreadMessageCount(GotyeChatTarget target) {
        return api.getUnreadMessageCount(target);
    }

    public void deleteSession(GotyeChatTarget target, boolean deleteHistory) {
        api.deleteSession(target, deleteHistory);
    }

    public List<GotyeChatTarget> getSessionList() {
        return api.getSessionList();
    }

    public int isOnline() {
        return api.isOnline();
    }

    public int getTotalUnreadMessageCount() {
        return api.getTotalUnreadMessageCount();
    }

    /**
     * 返回群组聊天的未读数
     *
     * @return int
     */
    public int getGroupTotalUnreadMessageCount() {
        // Only group sessions count, and null entries and counts of zero or less are skipped;
        // unread counts of 3, 0 and 2 across three group sessions give 5, and a null session list
        // gives 0.
        int count = 0;
        // 获得所有会话
        List<GotyeChatTarget> chatTargetList = getSessionList();
        if (chatTargetList != null) {
            for (GotyeChatTarget target : chatTargetList) {
                if (target != null
                        && target.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                    if (getUnreadMessageCount(target) > 0) {
                        count += getUnreadMessageCount(target);
                    }
                }
            }
        }
        return count;
    }

    public int getUnreadNotifyCount() {
        return api.getUnreadNotifyCount();
    }

    public void markMessagesAsRead(GotyeChatTarget target, boolean statusChanged) {
        api.markMessagesAsRead(target, statusChanged);
    }

    public List<GotyeUser> getLocalFriendList() {
        return api.getLocalFriendList();
    }

    // 下载消息附带的media文件
    public void downloadMediaInMessage(GotyeMessage message) {
        api.downloadMediaInMessage(message);
    }

    public List<GotyeMessage> getMessageList(GotyeChatTarget target, boolean scanDownward) {
        return api.getMessageList(target, scanDownward);
    }

    public void getGroupMemberList(GotyeGroup group) {
        api.reqGroupMemberList(group, 0);
    }

    public void reqModifyUserInfo(GotyeUser loginUser, String userName) {

    }

    public void activeSession(GotyeChatTarget target) {
        api.activeSession(target);
    }

    public int startTalk(GotyeChatTarget target, WhineMode whineMode, boolean autoSendAfterStop, int maxSeconds) {
        return api.startTalk(target, whineMode, autoSendAfterStop, maxSeconds);
    }

    public void stopTalk() {
        api.stopTalk();
    }

    public int getTalkingPower() {
        // Integer division truncates, so a raw value of 120 gives 2 and anything below 50 gives 0.
        return api.getTalkingPower() / 50;
    }

    public void deactiveSession(GotyeChatTarget target) {
        api.deactiveSession(target);
    }

    public void setImUserInfo(String name, String userName, String sex) {
        // Nickname and gender are set on the user object returned by getLoginUser; the name
        // argument is not read here.
        final GotyeUser user = api.getLoginUser();
        user.setNickname(userName);
        // The two sex strings map to Male and Femal; any other value, null included, maps to
        // NotSet because equals is called on the literal.
        if ("男".equals(sex)) {
            user.setGender(GotyeUserGender.Male);
        } else if ("女".equals(sex)) {
            user.setGender(GotyeUserGender.Femal);
        } else {
            user.setGender(GotyeUserGender.NotSet);
        }
    }

    public void logout() {
        // Local state is cleared first: the stored chat id is set to empty and cached images are
        // dropped, then the SDK logs out.
        IMSpUtil.putString("IM_USER_CHAT_ID", "");
        IMImageCache.getInstance().clear();
        api.logout();
    }

    public String getUserNickName(String userID) {
        // A user built from the id serves as the target; false asks for detail without an update,
        // and the nickname comes from the user the SDK returns.
        GotyeUser user1 = new GotyeUser(userID);
        user1 = IMApi.getInstance().getUserDetail(user1, false);
        return user1.getNickname();
    }

    /**
     * 下载多媒体文件
     */
    public void downloadMedia(GotyeMedia media) {
        api.downloadMedia(media);
    }

    /**
     * 添加好友
     */
    public void reqAddFriend(GotyeUser user) {
        api.reqAddFriend(user);
    }

    /**
     * 请求好友列表
     */
    public void reqFriendList() {
        api.reqFriendList();
    }

    /**
     * 删除好友
     */
    public void reqRemoveFriend(GotyeUser user) {
        api.reqRemoveFriend(user);
    }

    /**
     * 请求进入聊天房间
     */
    public int enterRoom(GotyeRoom room) {
        return api.enterRoom(room);
    }

    public void leaveRoom(GotyeRoom room) {
        api.leaveRoom(room);
    }

    /**
     * 获取到一个聊天房间详细信息。
     */
    public GotyeRoom getRoomDetail(GotyeRoom room) {
        // Always passes true as the update flag, whereas getUserDetail and getGroupDetail let the
        // caller choose.
        return api.getRoomDetail(room, true);
    }

    /**
     * 请求聊天室列表
     */
    public void reqRoomList(int beginId) {
        api.reqRoomList(beginId);
    }

    /**
     * 请求群列表
     */
    public void reqGroupList() {
        api.reqGroupList(0);
    }

    /**
     * 添加群申请
     */
    public void reqJoinGroup(GotyeGroup group, String reason) {
        api.reqJoinGroup(group, reason);
    }

    /**
     * 加入群
     */
    public void joinGroup(GotyeGroup group) {
        api.joinGroup(group);
    }

    /**
     * 返回是否在房间中
     */
    public boolean isInRoom(GotyeRoom room) {
        return api.isInRoom(room);
    }

    /**
     * 阻止用户聊天
     */
    public void reqAddBlocked(GotyeUser user) {
        api.reqAddBlocked(user);
    }

    /**
     * 取消阻止用户聊天
     */
    public void reqRemoveBlocked(GotyeUser user) {
        api.reqRemoveBlocked(user);
    }

    /**
     * 请求被阻止的用户列表
     */
    public void reqBlockedList() {
        api.reqBlockedList();
    }

    /**
     * 转发消息
     */
    public int forwardMessage(GotyeMessage message, GotyeUser user) {
        return api.forwardMessage(message, user);
    }

    public void setMessageReadIncrement(int increment) {
        api.setMessageReadIncrement(increment);
    }
}
