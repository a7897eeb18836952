/*
 * Base for message-center screens. It registers a GotyeDelegate with the IMApi singleton and
 * refreshes its list when messages arrive, a friend is removed or the screen resumes. Subclasses
 * do the actual loading in initListAfterGetLastNotification and the redraw in notityList. initView
 * must run after the view fields are set and before any callback or onDestroy, because it assigns
 * api, registers the delegate and immediately touches mRlErrorTip. A one-to-one message triggers a
 * user-detail request, and needAddFriend links that request to the detail callback that may send a
 * friend request.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMedia;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import android.util.Log;
import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.NotificationItemBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsBaseMessageCenterFragment extends Fragment{

    /*消息通知列表*/
    public List<NotificationItemBean> notificationList;


    private static final String ACTIVITY_CHATPAGE_KEY_ROUTE = "key_route";


    /*系统消息*/
    public static final String MSG_SYSTEM = "1";
    /*房源消息*/
    public static final String MSG_HOUSE = "2";
    /*贷款消息*/
    public static final String MSG_HAO_FANG_DAI = "3";
    /*合同消息*/
    public static final String MSG_CONTRACT = "4";
    /*安捷贷消息*/
    public static final String MSG_AN_JIE_DAI = "5";

    /*判断是否从微聊圈跳转进来*/
    protected boolean isFromWeChatCircle = false;

    IMApi api;

    /**
     * Set when a one-to-one message arrives. Cleared once a friend request is sent, a friend add
     * succeeds, or a room or group message arrives. onGetUserDetail only sends a request while it
     * is true.
     */
    private boolean needAddFriend = false;
    private GotyeDelegate mDelegate = new GotyeDelegate() {
        @Override
        public void onDownloadMedia(int code, GotyeMedia media) {
            // Throughout this delegate a code of 0 is treated as success, and other codes are
            // ignored.
            if (code == 0) {
                notityList();
            }
        }

        @Override
        public void onGetUserDetail(int code, GotyeUser user) {
            if (code == 0) {
                // All four conditions must hold. A detail for a non-friend stranger after a
                // private message sends one request. Clearing the flag stops later detail
                // callbacks for the same flow from sending another.
                if (!user.isFriend() && needAddFriend && !user.getName().equals(api.getLoginUser().getName()) && !AbsBaseChatPageFragment.currentChatTypeIsRoom()) {
                    api.reqAddFriend(user);
                    needAddFriend = false;
                } else if (user.getName().equals(api.getLoginUser().getName())) {
                }
            }
        }

        @Override
        public void onModifyUserInfo(int code, GotyeUser user) {
        }

        @Override
        public void onReceiveMessage(GotyeMessage message) {

            // The list refreshes for every incoming message, before the room and group filtering
            // below.
            updateList();

            if (AbsBaseChatPageFragment.currentChatTypeIsRoom() || (message.getReceiver() instanceof GotyeGroup)) {
                needAddFriend = false;
            } else {
                Log.i("IM", "received a message from " + message.getSender().getName() + ", message type is " + message.getType() + "message contant is " + message.getText());

                // A fresh user object built from the sender's name is passed to getUserDetail,
                // whose answer arrives in onGetUserDetail above.
                GotyeUser user = new GotyeUser(message.getSender().getName());

                // 如果是一个群组
                if (message.getReceiver() instanceof GotyeGroup) {
                    // 通知未读消息数更新
                    EventActionBean event = new EventActionBean("ACTION_WECHAT_UNREAD_COUNT_UPDATE");
                    EventBus.getDefault().post(event);
                }
                needAddFriend = true;
                IMApi.getInstance().getUserDetail(user, true);
            }
        }

        @Override
        public void onLogout(int code) {
            setErrorTip(0);
            // The delegate removes itself on logout, so this screen receives no further callbacks
            // until initView registers it again.
            if (mDelegate != null) {
                api.removeListener(mDelegate);
            }
        }

        @Override
        public void onLogin(int code, GotyeUser guser) {
            setErrorTip(1);
        }

        @Override
        public void onReconnecting(int code, GotyeUser guser) {
            setErrorTip(-1);
        }

        @Override
        public void onAddFriend(int code, GotyeUser guser) {
            if (code == 0) {
                needAddFriend = false;
            }
        }

        @Override
        public void onRemoveFriend(int code, GotyeUser guser) {
            if (code == 0) {
                // On a successful removal the session with that user is deleted before the list is
                // reloaded.
                api.deleteSession(guser, true);
                updateList();
            }
        }
    };
    public ProgressBar mPbLoading;
    public TextView mTvShowTip;
    public RelativeLayout mRlErrorTip;
    public ImageView mIvTipIcon;

    public AbsBaseMessageCenterFragment() {
    }

    public void initView() {

        api = IMApi.getInstance();
        api.addListener(mDelegate);
        updateList();
        // isOnline() returning 1 maps to tip type 1, and any other value maps to 0. setErrorTip
        // hides the tip for every type.
        setErrorTip(IMApi.getInstance().isOnline() != 1 ? 0 : 1);

        if(getArguments() != null) {
            // Defaults to false when the arguments lack the key_route entry.
            isFromWeChatCircle = getArguments().getBoolean(ACTIVITY_CHATPAGE_KEY_ROUTE, false);
        }

    }

    /**
     * 读取服务器通知
     */
    public void updateList() {
        initListAfterGetLastNotification();
    }

    protected abstract void notityList();

    private void setErrorTip(int type) {
        mRlErrorTip.setVisibility(View.GONE); // 取消断网提示
    }

    protected abstract View getEmptyView();

    @Override
    public void onDestroy() {
        if (mDelegate != null) {
            api.removeListener(mDelegate);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, in addition to the reload in
        // initView.
        updateList();
    }

    protected abstract void initListAfterGetLastNotification();
}
