/*
 * Shows a circle's members and name. onCreate registers for EventBus events, binds the views,
 * reads an optional serialized GotyeGroup from the "room" extra, and then requests the circle's
 * info for wechatCircleId. The response sets the manager flag first, because notifyList and
 * updateMemberNum both cap the preview at 8 members for managers and 10 for everyone else. It then
 * fills the grid and swaps in the server title. After each request, onFinal chooses between the
 * member layout and a network-error layout, and tapping the error layout retries. Clicks open a
 * name-setting page (managers only) or the full member list, and bus events can rename the circle
 * or close the page.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeGroup;
import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.business.bean.WechatCircleGroupUserBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleGroupBean;
import com.pingan.im.imlibrary.business.circle.adapter.WeChatCircleMemberAdapter;
import com.pingan.im.imlibrary.util.IMSpUtil;
import com.pingan.im.imlibrary.widget.SquaredUpGridLayoutManager;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊 成员信息界面
 */
@Route(path = ImRouterPathConstants.ROUTER_PATH_WECHAT_CIRCLE_MEMBER)
public class WeChatCircleInfoActivity extends BaseHftTitleActivity implements View.OnClickListener {

    /**
     * Passed as the second argument to SquaredUpGridLayoutManager, with this activity as its
     * context.
     */
    private static final int GRID_ROW_COUNT = 5;
    /**
     * Preview caps: a manager sees at most 8 members and anyone else at most 10. The same caps
     * decide whether the "more" row is shown.
     */
    private static final int MEMBER_SHOW_MAX_COUNT_MANAGER = 8;
    private static final int MEMBER_SHOW_MAX_COUNT_NOMAL = 10;
    /**
     * Compared with serialNum in onFailure; on a match the page shows the message and closes.
     */
    private static final int FAIL_CODE = 78888;
    private WeChatCircleMemberAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Starts empty rather than null, so showErrorPage shows the error layout until a response with
     * a member list arrives. The whole list is also forwarded to the member-list page.
     */
    private ArrayList<WechatCircleGroupUserBean> mGroupUserList = new ArrayList<>();
    private TextView mTvMoreIcon;
    private TextView mSeettingIcon;
    private RelativeLayout mMoreRll;
    private RelativeLayout mSetting;
    /**
     * Stays 0 (non-manager) until the first successful response sets it.
     */
    private int isManager;
    /**
     * Stays null when the intent has no "room" extra; it is forwarded unchanged to the routed
     * pages.
     */
    private GotyeGroup chatGroup;
    private LinearLayout mVNetworkErr;
    private LinearLayout mInfoLayout;
    private TextView mWechatCircleName;

    @Override
    protected int getContentView() {
        return R.layout.activity_we_chat_circle_info;
    }

    // filled by the checked-in WeChatCircleInfoActivity$$ARouter$$Autowired (extra "wechat_circle_id")
    long wechatCircleId;
    /**
     * Set from the server title or from a name-update event. It is null until one of those arrives
     * and is passed to the name-setting page.
     */
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件监听
        EventBus.getDefault().register(this);
        // initId must run first, because it binds the views and reads chatGroup, and initView and
        // the request callbacks both use those.
        initId();
        initView();
        initData();
        initICon();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件监听
        EventBus.getDefault().unregister(this);
    }

    private void initId() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mTvMoreIcon = (TextView) findViewById(R.id.more_icon);
        mSeettingIcon = (TextView) findViewById(R.id.setting_icon);
        mWechatCircleName = (TextView) findViewById(R.id.tv_wechat_circle_name);
        mMoreRll = (RelativeLayout) findViewById(R.id.rl_more);
        mVNetworkErr = (LinearLayout) findViewById(R.id.network_err_ly);
        mInfoLayout = (LinearLayout)findViewById(R.id.info_ll);
        mSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        mMoreRll.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mVNetworkErr.setOnClickListener(this);
        Intent intent = getIntent();
        if (null != intent) {
            // getSerializableExtra returns null when the extra is missing, which leaves chatGroup
            // null.
            chatGroup = (GotyeGroup) intent.getSerializableExtra("room");
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new SquaredUpGridLayoutManager(this, GRID_ROW_COUNT));
        // The group name is checked and shown here; the server title
        // later replaces it.
        if (null != chatGroup && !TextUtils.isEmpty(chatGroup.getGroupName())) {
            updateCircleName(chatGroup.getGroupName());
        }
    }

    private void initData() {
        showGroupInfo();
    }

    private void updateCircleName(String name) {
        mWechatCircleName.setText(name);
    }

    private void initICon() {
        mTvMoreIcon.setText(R.string.ic_arrow_right);
        mSeettingIcon.setText(R.string.ic_arrow_right);
    }

    private void updateMemberNum(int num) {
        // A count of 0 or less leaves both the default title and the "more" row untouched.
        // Example: with 9 members, a manager sees the row (9 > 8) and a non-manager does not (9 ≤
        // 10).
        if (num > 0) {
            String title = String.format(getString(R.string.wechat_circle_memeber_title), num);
            tvPageLabel.setText(title);
            if ((num > MEMBER_SHOW_MAX_COUNT_MANAGER && isManager == 1) ||
                    (num > MEMBER_SHOW_MAX_COUNT_NOMAL && isManager != 1)) {
                mMoreRll.setVisibility(View.VISIBLE);
            } else {
                mMoreRll.setVisibility(View.GONE);
            }
        }
    }

    private void updateManager(int isManager) {
        // Stored before notifyList and updateMemberNum run, so both use the new flag for their
        // caps.
        this.isManager = isManager;
        if (isManager == 1) {
            // Only the arrow is hidden for non-managers. The row still receives clicks, but
            // onClick checks isManager again.
            mSeettingIcon.setVisibility(View.VISIBLE);
        } else {
            mSeettingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示群基本信息
     */
    private void showGroupInfo() {
        // 显示加载条
        showLoadingProgress(R.string.warning_loading);
        String userId = IMSpUtil.getLoginUserChatId();
        HftImApi.getInstance().getWeChatCircleInfo(userId, wechatCircleId, new PaJsonResponseCallback<WechatCircleGroupBean>() {
            @Override
            public void onSuccess(int serialNum, String retCode, WechatCircleGroupBean response, ResponseWrapper wrapper) {
                if (response != null) {
                    // Must come before notifyList, because the preview cap depends on isManager.
                    updateManager(response.getIs_manager());
                    // A null list keeps the previously loaded members, so the grid and the error
                    // check still reflect the last good data.
                    if (null != response.getList()) {
                        mGroupUserList = (ArrayList<WechatCircleGroupUserBean>) response.getList();
                        notifyList(mGroupUserList);
                        // Uses the full member count, not the capped preview size.
                        updateMemberNum(mGroupUserList.size());
                    }
                }
                // Replaces the name from chatGroup only when the title is non-empty.
                if (response != null && !TextUtils.isEmpty(response.getTitle())) {
                    groupName = response.getTitle();
                    updateCircleName(response.getTitle());
                }
            }

            @Override
            public void onFailure(int serialNum, String retMsg, PaHttpException exception) {
                // Other failure codes are not handled here; choosing between the layouts is left
                // to onFinal.
                if (serialNum == FAIL_CODE) {
                    showToast(retMsg);
                    finish();
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                closeLoadingProgress();
                // Runs after every request, so the member layout is shown whenever any members
                // have been loaded, even if this request failed.
                showErrorPage();
            }
        });
    }

    private void showErrorPage() {
        if (null == mGroupUserList || mGroupUserList.size() == 0) {
            mInfoLayout.setVisibility(View.GONE);
            mVNetworkErr.setVisibility(View.VISIBLE);
        } else {
            mVNetworkErr.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void notifyList(List<WechatCircleGroupUserBean> gotyeUsers) {
        // An empty or null list changes nothing, so the grid keeps its current adapter, or stays
        // without one.
        if (gotyeUsers != null && gotyeUsers.size() > 0) {
            int maxCount;
            int count = gotyeUsers.size();
            if (isManager == 1) {
                maxCount = Math.min(count, MEMBER_SHOW_MAX_COUNT_MANAGER);
            } else {
                maxCount = Math.min(count, MEMBER_SHOW_MAX_COUNT_NOMAL);
            }
            // Copies the leading members into a new list. Example: 12 members gives the first 8
            // for a manager and the first 10 otherwise; 5 members gives all 5.
            ArrayList<WechatCircleGroupUserBean> users = new ArrayList<>(gotyeUsers.subList(0, maxCount));

            if (mAdapter == null) {
                // The adapter is created once, receiving both the full list and the preview. Later
                // responses pass only the two lists through setList, so the isManager and
                // wechatCircleId given here stay those of the first response.
                mAdapter = new WeChatCircleMemberAdapter(this, gotyeUsers, users, 4, isManager, wechatCircleId);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setList(users, gotyeUsers);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    // 事件监听
    @Subscribe
    public void onEvent(EventActionBean cru) {
        // Null events are ignored. A member-update action closes this page, and a name-update
        // action with a non-empty msg renames the circle.
        if (null != cru) {
            if (cru.getAction() == "ACTION_WECHAT_CIRCLE_MEMBER_UPDATE") {
                finish();
            } else if (cru.getAction() == "ACTION_WECHAT_NAME_UPDATE") {
                if (!TextUtils.isEmpty(cru.msg)) {
                    groupName = cru.msg;
                    updateCircleName(groupName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_setting) {
            // The target page receives groupName, which is still null if no title has arrived yet.
            if (isManager == 1) {
                ARouter.getInstance().build("/view/wechatCircleNameSetting")
                        .withSerializable("room", chatGroup)
                        .withLong("wechat_circle_id", wechatCircleId)
                        .withString("group_name", groupName)
                        .navigation();
            }
        } else if (id == R.id.rl_more) {
            // Sends the full member list, not the capped preview, together with the grid type and
            // the manager flag.
            ARouter.getInstance().build("/view/wechatCircleMemberList").
                    withInt("type", WeChatCircleMemberAdapter.MEMBER_TYPE_GRID).
                    withSerializable("room", chatGroup).
                    withParcelableArrayList("member_list", mGroupUserList).
                    withInt("is_manager",isManager).
                    withLong("wechat_circle_id",wechatCircleId).
                    navigation();
        } else if (id == R.id.network_err_ly) {
            // Retries the whole request, including the loading indicator and the final choice of
            // layout.
            showGroupInfo();
        }
    }

    @Override
    protected String getPageLabel() {
        // The default label stays in place until updateMemberNum replaces it with a
        // count-formatted title.
        return getResources().getString(R.string.wechat_circle_memeber_title_default);
    }
}
