/*
 * Base presenter for a chat page that links the IM SDK, the page view and EventBus. setView stores
 * the view, registers a GotyeDelegate that forwards SDK callbacks to it, takes the model from the
 * subclass and loads the session, so setChatUser or setChatGroup must come first. Loading a user
 * session also asks the model for the nickname, which returns through the listener methods.
 * EventBus actions hide input, send house or block messages, or copy or delete the message stored
 * with setMsgTemp. onActivityDestroy undoes both registrations.
 */
package com.pingan.im.imlibrary.business.p2p.presenter;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMedia;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMBlockBean;
import com.pingan.im.imlibrary.business.bean.IMChatIDBean;
import com.pingan.im.imlibrary.business.bean.IMChatMenuClickBean;
import com.pingan.im.imlibrary.business.bean.IMEventActionBean;
import com.pingan.im.imlibrary.business.bean.IMNickNameBean;
import com.pingan.im.imlibrary.business.p2p.OnGetChatIDListListener;
import com.pingan.im.imlibrary.business.p2p.OnGetChatNickNameListener;
import com.pingan.im.imlibrary.business.p2p.model.IChatPageModel;
import com.pingan.im.imlibrary.business.p2p.view.IChatPageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天页面的Presenter基类
 */
public abstract class AbsBaseChatPagePresenterImpl implements OnGetChatIDListListener, OnGetChatNickNameListener, IChatPagePresenter {

    IChatPageModel mChatPageModel;
    private IChatPageView mChatPageView;
    public Context mContext;
    private ClipboardManager clipboard;
    GotyeGroup mChatGroup;
    GotyeUser mChatUser;

    public AbsBaseChatPagePresenterImpl(Context context) {
        mContext = context;
        // Obtained once here and reused by the copy menu action.
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Subclasses supply the token passed to the nickname request and the model used by initChat.
     */
    public abstract String getToken();

    public abstract IChatPageModel getmChatPageModel();

    @Override
    public void onGetChatIDSuccess(IMChatIDBean iChatIDBean) {
        // Only stops the refresh indicator; the id bean is not used here.
        mChatPageView.stopRefresh();
    }

    @Override
    public void onGetChatIDFailure(String error) {
        //获取用户的聊天Id错误
        mChatPageView.showGetIdFailureDialog();
    }

    @Override
    public void onGetChatNickNameSuccess(IMNickNameBean iNickNameBean) {
        // The nickname from the model replaces any title set from the cached user detail in
        // initChat.
        mChatPageView.stopRefresh();
        mChatPageView.setAppBarTitle(iNickNameBean.getsNickName());
    }

    @Override
    public void onGetChatNickNameFailure(String error) {

    }

    //IM回调，转发给页面
    private GotyeDelegate mDelegate = new GotyeDelegate() {
        @Override
        public void onSendMessage(int code, GotyeMessage message) {
            mChatPageView.onSendMessage(message);

        }

        @Override
        public void onReceiveMessage(GotyeMessage message) {
            mChatPageView.onReceiveMessage(message);
        }

        @Override
        public void onDownloadMediaInMessage(int code, GotyeMessage message) {
            mChatPageView.onDownloadMediaInMessage();
        }

        @Override
        public void onGetGroupMemberList(int code, GotyeGroup group, int ownerID, List<GotyeUser> adminList, List<GotyeUser> memberList) {
            // Member lists, user detail and media downloads reach the view only when code is 0;
            // sends, receipts, message lists, stop-talk and play-stop are forwarded whatever the
            // code.
            if (code == 0) {
                mChatPageView.onGetGroupMemberList(group, memberList);
            }
        }

        @Override
        public void onGetMessageList(int code, List<GotyeMessage> messageList) {
            mChatPageView.onGetMessageList(messageList);
        }

        @Override
        public void onStartTalk(int code, boolean frontCanceled, int msgId, GotyeChatTarget receiver) {

        }

        @Override
        public void onStopTalk(int code, GotyeMessage message, boolean cancelled) {
            mChatPageView.onStopTalk(code, message, cancelled);

        }

        @Override
        public void onLogin(int code, GotyeUser loginUser) {
            mChatPageView.onLogin();
        }

        @Override
        public void onPlayStart(int code, GotyeMessage message) {

        }

        @Override
        public void onPlaying(int code, int leftTime) {

        }

        @Override
        public void onPlayStop(int code) {
            mChatPageView.onPlayStop();
        }

        @Override
        public void onGetUserDetail(int code, GotyeUser user) {
            if (code != 0) {
                return;
            }
            mChatPageView.onGetUserDetail(user);
        }

        @Override
        public void onDownloadMedia(int code, GotyeMedia media) {
            if (code == 0) {
                mChatPageView.onDownloadMedia();
            }
        }

        @Override
        public void onDecodeMessage(int code, GotyeMessage message) {
            super.onDecodeMessage(code, message);
        }
    };


    private GotyeMessage msgTemp;

    /**
     * Holds the message a menu action applies to; it must be set before an ACTION_MENU_CLICK event
     * arrives.
     */
    @Override
    public void setMsgTemp(GotyeMessage msgTemp) {
        this.msgTemp = msgTemp;
    }

    public GotyeMessage getTempMsg() {
        return msgTemp;
    }

    @Override
    public void setView(IChatPageView view) {
        mChatPageView = view;
        // The view is stored before the listener is added because callbacks use it, and the model
        // is taken before initChat, which calls it for user chats.
        IMApi.getInstance().addListener(mDelegate);
        mChatPageModel = getmChatPageModel();
        initChat();
    }

    @Override
    public void onActivityDestroy() {
        // Undoes the IM listener added in setView and the EventBus registration made in initChat.
        IMApi.getInstance().removeListener(mDelegate);
        //解除注册
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void setChatGroup(GotyeGroup chatGroup) {
        mChatGroup = chatGroup;
    }

    @Override
    public void setChatUser(GotyeUser chatUser) {
        mChatUser = chatUser;
    }

    /**
     * A user chat takes precedence when both a user and a group are set.
     */
    void initChat() {

        //注册
        EventBus.getDefault().register(this);
        if (mChatUser != null) {
            //获取用户信息
            GotyeUser detail = IMApi.getInstance().getUserDetail(mChatUser, true);
            if (detail.hasGotDetail()) {
                tittleChatName = detail.getNickname();
                mChatPageView.setAppBarTitle(tittleChatName);
            } else {
                detail = IMApi.getInstance().getUserDetail(mChatUser, true);
            }

            IMApi.getInstance().activeSession(mChatUser);
            List<GotyeMessage> messages = IMApi.getInstance().getMessageList(mChatUser, true);

            // A null list is replaced by an empty one so the view always receives a list.
            if (messages == null) {
                messages = new ArrayList<>();
            }
            mChatPageView.onGetMessageList(messages);
            // Passes the token and the user name; the result comes back to
            // onGetChatNickNameSuccess or onGetChatNickNameFailure.
            mChatPageModel.getChatNickName(getToken(), mChatUser.getName(), this);
        } else if (mChatGroup != null) {
            // Group chats only activate the session and load history; no title is looked up here.
            IMApi.getInstance().activeSession(mChatGroup);
            List<GotyeMessage> messages = IMApi.getInstance().getMessageList(mChatGroup, true);

            if (messages == null) {
                messages = new ArrayList<>();
            }
            mChatPageView.onGetMessageList(messages);

        }
    }

    private String tittleChatName;

    /**
     * Dispatches on the action string; unknown actions are ignored.
     */
    @Subscribe
    public void onEvent(IMEventActionBean eventActionBean) {
        if ("FORBID_INPUT_TEXT".equals(eventActionBean.getAction())) {
            mChatPageView.hideBottomLayout();
        } else if ("ACTION_SEND_IM_HOUSE_MESSAGE".equals(eventActionBean.getAction())) {
            mChatPageView.sendHouseMessage(eventActionBean.obj, eventActionBean.msg);
        } else if ("ACTION_SEND_IM_ESF_HOUSE_MESSAGE".equals(eventActionBean.getAction())) {
            mChatPageView.sendEsfHouseMessage(eventActionBean.obj, eventActionBean.msg);
        } else if ("ACTION_SEND_IM_BLOCK_MESSAGE".equals(eventActionBean.getAction())) {
            // Block messages are tagged with type "3" and carry the bundle's requestBlock string.
            IMBlockBean iimBlockBean = new IMBlockBean();
            iimBlockBean.setType("3");
            iimBlockBean.setBlock(eventActionBean.bundle.getString("requestBlock"));
            mChatPageView.sendBlockMessage(iimBlockBean);

        } else if ("ACTION_MENU_CLICK".equals(eventActionBean.getAction())) {
            // The event object must be an IMChatMenuClickBean; type 1 copies and type 2 deletes,
            // both acting on the message from setMsgTemp.
            IMChatMenuClickBean imChatMenuClickBean = (IMChatMenuClickBean) eventActionBean.obj;
            switch (imChatMenuClickBean.getType()) {
                case 1:
                    //复制
                    clipboard.setText(getTempMsg().getText());
                    Toast.makeText(mContext, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //删除
                    mChatPageView.onDeleteMsg(imChatMenuClickBean.getPosition());
                    IMApi.getInstance().deleteMessage(getTempMsg());
                    break;

                default:
                    break;

            }
        }
    }
}
