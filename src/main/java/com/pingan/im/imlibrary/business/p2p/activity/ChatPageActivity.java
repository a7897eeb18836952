/*
 * Chat screen that hosts ChatPageFragment and fills its title bar from the launch intent and from
 * IM callbacks. onCreate looks up the connection-tip views, then afterView reads the user or group
 * from the intent and picks a chat type. It hands all of this to the fragment as arguments and
 * sets up the title and right-hand button. mDelegate is registered in afterView and removed in
 * onDestroy; it drives the connection tip and repeats user or group detail lookups until a name
 * arrives or a shared counter passes five. In type "3" chats, the right button looks up a phone
 * number, asks for confirmation, dials and reports the call.
 */
package com.pingan.im.imlibrary.business.p2p.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.bean.IMMobileBean;
import com.pingan.im.imlibrary.business.p2p.fragment.ChatPageFragment;
import com.pingan.im.imlibrary.util.CommonUtil;
import com.fenralia.common.user.UserInfo;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;
import com.melbetor.android.library.util.IconfontUtil;

@Route(path = ImRouterPathConstants.ROUTER_PATH_CHAT_PAGE)
public class ChatPageActivity extends BaseHftTitleActivity {

    /**
     * Chat type passed on to the fragment; when it is empty, afterView picks one from the user
     * name.
     */
    String type;

    /**
     * Passed to the ChatPageFragment constructor in afterView.
     */
    int unreadMessageCount;

    /**
     * Sent to the fragment as the "userID" argument.
     */
    int ananzuUserId;

    /**
     * When not empty, used as the title of a group chat ahead of the group's own name.
     */
    String groupName;

    /**
     * Passed to the fragment under the "hoseInfo" key.
     */
    IMHouseInfoBean agentHouseInfo;

    /**
     * A value above zero shows the member-list button in a group chat and is sent along as
     * "wechat_circle_id".
     */
    long wechatCircleId;

    ChatPageFragment chatPageFragment;
    private RelativeLayout mRlErrorTip;
    private ProgressBar mPbLoading;
    private TextView mTvShowTip;
    private ImageView mIvTipIcon;
    /**
     * afterView treats the screen as a group chat whenever chatGroup is non-null, whatever
     * chatUser holds.
     */
    private GotyeGroup chatGroup;
    private GotyeUser chatUser;
    /**
     * Retry counter shared by onGetUserDetail and onGetGroupDetail; both increment it, and both
     * reset it to 0 after falling back to a default name.
     */
    private int getUserDetailCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initId finds the tip views and then calls afterView, so all set-up happens within
        // onCreate.
        initId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics keyed by the simple class name, paired with the matching call in
        // onPause.
        StatisProxy.onResume(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisProxy.onPause(this, getClass().getSimpleName());
    }

    private void initId() {
        mRlErrorTip = (RelativeLayout) findViewById(R.id.rl_error_tip);
        mPbLoading = (ProgressBar) findViewById(R.id.loading);
        mTvShowTip = (TextView) findViewById(R.id.showText);
        mIvTipIcon = (ImageView) findViewById(R.id.error_tip_icon);
        afterView();
    }

    private void afterView() {
        // Expects the launching intent to carry extras; "user" and "room" come back null when they
        // are absent.
        Bundle extras = getIntent().getExtras();
        chatUser = (GotyeUser) extras.getSerializable("user");
        chatGroup = (GotyeGroup) extras.getSerializable("room");
        // Registered before any IM call below so that detail callbacks reach this screen;
        // onDestroy removes it.
        IMApi.getInstance().addListener(mDelegate);

        chatPageFragment = new ChatPageFragment(unreadMessageCount);
        Bundle bundle = new Bundle();
        bundle.putInt("userID", ananzuUserId);

        //未传入类型时，根据用户名判断
        if (TextUtils.isEmpty(type)) {
            // With no type passed, "4" is the default; a user name without "hft_" gives "3". A
            // null chatUser keeps the default.
            type = "4";
            if (chatUser != null && chatUser.getName() != null) {
                if (chatUser.getName().contains("hft_")) {
                    type = "4";
                } else {
                    type = "3";
                }
            }
        }

        bundle.putString("type", type);
        bundle.putSerializable("user", chatUser);
        bundle.putSerializable("room", chatGroup);
        bundle.putParcelable("hoseInfo", agentHouseInfo);

        chatPageFragment.setArguments(bundle);

        // Title order for a group chat: the passed groupName first, then the group's own name,
        // then a name taken from a detail lookup.
        if (chatGroup != null) {

            if (!TextUtils.isEmpty(groupName)) {
                tvPageLabel.setText(groupName);
            } else if (!TextUtils.isEmpty(chatGroup.getGroupName())) {
                tvPageLabel.setText(chatGroup.getGroupName());
            } else {
                // chatGroup is replaced by the returned group and its name becomes the title;
                // onGetGroupDetail may update both again later.
                chatGroup = IMApi.getInstance().getGroupDetail(chatGroup, false);
                tvPageLabel.setText(chatGroup.getGroupName());
            }
            // Example: a wechatCircleId of 0 hides the button; a value of 12 shows it, and a tap
            // opens the member route with this group and 12.
            if (wechatCircleId > 0) {
                mRight.setVisibility(View.VISIBLE);
                IconfontUtil.setIcon(this, mRight, "#555555", 0xE714);
                mRight.setText(R.string.ic_tour);
                mRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/view/wechatCircleMember")
                                .withSerializable("room", chatGroup)
                                .withLong("wechat_circle_id", wechatCircleId)
                                .navigation();
                    }
                });
            } else {
                mRight.setVisibility(View.GONE);
            }
        } else {
            if ("4".equals(type)) {
                mRight.setVisibility(View.GONE);
                mRight.setText(R.string.ic_agent);
                IconfontUtil.setIcon(this, mRight, "#555555", 0xE68B);
                mRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatUser == null || TextUtils.isEmpty(chatUser.getName())) {
                            return;
                        }
                    }
                });
            } else if ("3".equals(type)) {
                // Type "3" shows a call button. A tap does nothing unless chatUser has a name,
                // because callCustomer and uploadCallCounts both send that name.
                mRight.setVisibility(View.VISIBLE);
                mRight.setText(R.string.ic_im_call_right);
                IconfontUtil.setIcon(this, mRight, "#555555", 0xE814);
                mRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatUser == null || TextUtils.isEmpty(chatUser.getName())) {
                            return;
                        }
                        callCustomer();
                    }
                });
            } else {
                mRight.setVisibility(View.GONE);
            }

        }
        // The fragment is added only after setArguments, so it has its arguments from its first
        // lifecycle call.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_wechat_main, chatPageFragment).commit();
        // Any isOnline value other than 1 maps to 0, so on open the tip is either hidden or shows
        // "not connected", never the connecting spinner.
        setErrorTip(IMApi.getInstance().isOnline() == 1 ? 1 : 0);
    }

    /**
     * 拨打客服电话
     */
    void callCustomer() {
        // Looks up a number by city and the chat user's name. A null bean does nothing. If
        // can_call is 1 and the mobile number is non-empty, a confirmation dialog is shown;
        // otherwise the bean's toast text is shown. A failed request shows the failure message as
        // a toast.
        HftImApi.getInstance().get400MobileByChatId(UserInfo.cityId,chatUser.getName(), new PaJsonResponseCallback<IMMobileBean>() {
            @Override
            public void onSuccess(int i, String s, final IMMobileBean imMobileBean, ResponseWrapper responseWrapper) {
                if (imMobileBean != null) {
                    final String mobile = imMobileBean.getMobile();
                    if (imMobileBean.getCan_call() == 1 && !TextUtils.isEmpty(mobile)) {
                        showCustomDialog("是否确认拨打电话", "", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtil.tel(ChatPageActivity.this, mobile);
                                // The call is counted only after the user confirms and dialling
                                // has started.
                                uploadCallCounts();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCustomDialog();
                            }
                        });
                    } else {
                        showToast(imMobileBean.getToast());
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, PaHttpException e) {
                showToast(s);
            }
        });
    }

    /**
     * 上传电话拨打次数
     */
    void uploadCallCounts() {
        // Reports the call against the chat user's name; neither outcome changes the screen.
        HftImApi.getInstance().postIMPhoneCount(chatUser.getName(), new PaJsonResponseCallback<IMMobileBean>() {
            @Override
            public void onSuccess(int i, String s, IMMobileBean imMobileBean, ResponseWrapper responseWrapper) {

            }

            @Override
            public void onFailure(int i, String s, PaHttpException e) {

            }
        });
    }

    /**
     * Status 1 hides the tip; -1 shows the spinner with the connecting text; any other value shows
     * the not-connected icon and text.
     */
    private void setErrorTip(int status) {
        if (status == 1) {
            mRlErrorTip.setVisibility(View.GONE);
        } else {
            mRlErrorTip.setVisibility(View.VISIBLE);
            if (status == -1) {
                mPbLoading.setVisibility(View.VISIBLE);
                mTvShowTip.setText(getString(R.string.im_connecting));
                mIvTipIcon.setVisibility(View.GONE);
            } else {
                mPbLoading.setVisibility(View.GONE);
                mTvShowTip.setText(getString(R.string.im_not_connected));
                mIvTipIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registered with IMApi, so it receives connection changes and detail results for every user
     * and group. The detail handlers check that a result belongs to this screen's chat before
     * changing the title.
     */
    private GotyeDelegate mDelegate = new GotyeDelegate() {
        @Override
        public void onLogin(int code, GotyeUser user) {
            setErrorTip(1);
        }

        @Override
        public void onLogout(int code) {
            setErrorTip(0);
            if (mDelegate != null) {
            }
        }

        @Override
        public void onReconnecting(int code, GotyeUser user) {
            setErrorTip(-1);
        }


        /**
         * IM get user detail
         */
        @Override
        public void onGetUserDetail(int code, GotyeUser user) {
            // Results for other users are ignored by comparing names. Example: while no detail
            // arrives, callbacks 1 to 5 request it again; the sixth sets the default nickname and
            // resets the counter to 0.
            if (chatUser != null) {
                if (user.getName().equals(chatUser.getName())) {
                    getUserDetailCount++;
                    if (user.hasGotDetail()) {
                        tvPageLabel.setText(user.getNickname());
                    } else if (getUserDetailCount > 5) {
                        tvPageLabel.setText(getString(R.string.default_nick_name));
                        getUserDetailCount = 0;
                    } else {
                        IMApi.getInstance().getUserDetail(user, true);
                    }
                }

            }
        }

        @Override
        public void onGetGroupDetail(int i, GotyeGroup gotyeGroup) {
            super.onGetGroupDetail(i, gotyeGroup);
            // Results are matched by group ID, and the newest group object is kept. The default
            // circle name is used only after more than five tries and only while the title is
            // still empty; otherwise another lookup is requested.
            if (chatGroup != null && chatGroup.getGroupID() == gotyeGroup.getGroupID()) {
                getUserDetailCount++;
                chatGroup = gotyeGroup;
                if (!TextUtils.isEmpty(gotyeGroup.getGroupName())) {
                    tvPageLabel.setText(gotyeGroup.getGroupName());
                } else if (getUserDetailCount > 5 && TextUtils.isEmpty(tvPageLabel.getText().toString())) {
                    tvPageLabel.setText(getString(R.string.default_wechat_circle_name));
                    getUserDetailCount = 0;
                } else {
                    IMApi.getInstance().getGroupDetail(gotyeGroup, true);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the delegate added in afterView so IMApi stops calling into this screen once it
        // is destroyed.
        IMApi.getInstance().removeListener(mDelegate);
        super.onDestroy();
    }


    @Override
    protected String getPageLabel() {
        // Title resource handed to the base class; afterView and the detail callbacks may
        // overwrite the label text later.
        return getString(R.string.hft_unverified_tips_title);
    }

    @Override
    protected int getContentView() {
        // This layout must contain the tip views that initId looks up and the fl_wechat_main
        // container the fragment is added to.
        return R.layout.activity_chat_page;
    }


}
