/*
 * Shows the IM session list and keeps each group session's icon images and friend-circle id in
 * step with a server lookup. The session list comes from IMApi and is handed to a
 * MessageCenterAdapter together with the shared map of group id to image URLs. The adapter calls
 * back here for clicks, long presses and icon requests. An icon request joins the ids of groups
 * not yet in the map, asks HftImApi for their circles, fills the map and the circle list, then
 * rebuilds the adapter. Clicks mark messages read and open the chat detail page through ARouter.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeChatTargetType;
import com.gotye.api.GotyeGroup;
import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleListBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleTargetBean;
import com.pingan.im.imlibrary.business.p2p.adapter.AbsBaseIMMessageCenterAdapter;
import com.pingan.im.imlibrary.business.p2p.adapter.MessageCenterAdapter;
import com.fenralia.common.user.HftUserService;
import com.fenralia.common.util.ActivityUiHelper;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WechatCenterFragment extends AbsBaseMessageCenterFragment implements AbsBaseIMMessageCenterAdapter.OnMessageItemListner {

    private AbsBaseIMMessageCenterAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView mListView;
    private List<GotyeChatTarget> sessions;
    private ActivityUiHelper mBaseUtil;
    /**
     * Keyed by IM group id, holding that group's image URLs; the same instance is given to the
     * adapter, so entries put here after a lookup reach it, and a group is requested again only
     * while its id is absent.
     */
    private Map<Long, List<String>> map;
    //朋友圈list
    private List<WechatCircleTargetBean> mWechatCircleList;

    /**
     * Stays -1 until refreshSystemNum finds a numeric info value on the first session.
     */
    int totalNum=-1;

    public WechatCenterFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lib_fragment_message_center, null);

        mRlErrorTip = (RelativeLayout) view.findViewById(R.id.rl_error_tip);
        mPbLoading = (ProgressBar) view.findViewById(R.id.loading);//转圈圈
        mTvShowTip = (TextView) view.findViewById(R.id.showText);//提示信息
        mIvTipIcon = (ImageView) view.findViewById(R.id.error_tip_icon);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.chat_swipe_layout);
        mListView = (ListView) view.findViewById(R.id.chat_message_list);

        // initView uses mListView and swipeRefreshLayout, so it must run after the findViewById
        // calls above.
        initView();
        mBaseUtil = new ActivityUiHelper(getActivity());
        return view;
    }

    @Override
    public void initView() {

        super.initView();
        map = new HashMap<>();
        mWechatCircleList = new ArrayList<>();
        mListView.setEmptyView(getEmptyView());
        // The pull-to-refresh gesture is turned off; only its colours are configured.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected View getEmptyView() {

        View emptyView = View.inflate(getContext(), R.layout.view_hftsecondary_house_empty, null);
        return emptyView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 长按群聊会话，确认后删除该会话
     *
     * @param position
     */
    @Override
    public void onChatRoomItemLongClick(final int position) {


        if (getActivity() != null) {
            mBaseUtil.showYesNoDialog(getString(R.string.delete_session),"确认删除该会话么？" , new View.OnClickListener() {
                public void onClick(View v) {
                    // The item is cast to GotyeGroup, so this handler expects the row at position
                    // to be a group session.
                    GotyeGroup room = (GotyeGroup) mAdapter.getItem(position);
                    IMApi.getInstance().deleteSession(room, true);
                    updateList();
                    //微聊列表红点更新 依赖删除后
                    EventActionBean eventActionBean = new EventActionBean("ACTION_WECHAT_UNREAD_COUNT_UPDATE");
                    EventBus.getDefault().post(eventActionBean);
                    mBaseUtil.dismissWarningDialog();
                }
            }, new View.OnClickListener() {
                public void onClick(View v) {
                    mBaseUtil.dismissWarningDialog();
                }
            });
        }
    }

    @Override
    public void onGroupIconRequested(long GroupId) {
        // The group id is not used; the lookup covers every group session still missing from map.
        getWechatCircleList();
    }

    @Override
    public void onChatUserItemLongClick(final int position) {
        if (getActivity() != null) {

            mBaseUtil.showYesNoDialog(getString(R.string.delete_session), "确认删除该会话？", new View.OnClickListener() {
                public void onClick(View v) {
                    GotyeChatTarget target = mAdapter.getItem(position);
                    // Passes false where the group delete passes true, the only difference between
                    // the two delete paths apart from the unread-count event.
                    IMApi.getInstance().deleteSession(target, false);
                    updateList();
                    mBaseUtil.dismissWarningDialog();
                }
            }, new View.OnClickListener() {
                public void onClick(View v) {
                    mBaseUtil.dismissWarningDialog();
                }
            });
        }
    }

    @Override
    protected void initListAfterGetLastNotification() {

        // Re-read from IMApi on each call; a null list becomes empty so the adapter never receives
        // null.
        sessions = IMApi.getInstance()
                .getSessionList();

        if (sessions == null) {
            sessions = new ArrayList<GotyeChatTarget>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // The adapter is built once, on the first call, and reused afterwards with the new list.
        if (mAdapter == null) {
            mAdapter = new MessageCenterAdapter(getActivity(), this, sessions, map);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(sessions);
        }
        // notificationList comes from the base class and is pushed in on every rebuild.
        mAdapter.setNotificationBean(notificationList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void notityList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The unread count is read before the session is marked read, so the chat page receives the
     * count as it was; marking happens whatever the count is.
     */
    @Override
    public void onChatUserMessageClick(int position) {

        //获取Item的未读消息条数
        int unreadMessageCount = IMApi.getInstance().getUnreadMessageCount(mAdapter.getItem(position));
        //设置为已读
        IMApi.getInstance().markMessagesAsRead(mAdapter.getItem(position), true);
        //更新列表
        updateList();
        //页面跳转
        if (mAdapter.getItemViewType(position) == 0) {
            // Only rows of view type 0 open the chat page; other rows are just marked read. The
            // type comes from checkHftUser.
            GotyeChatTarget user = (GotyeChatTarget) mAdapter.getItem(position);
            String type = checkHftUser(user.getName());

            ARouter.getInstance()
                    .build("/view/chatDetail")
                    .withSerializable("user", user)
                    .withString("type", type)
                    .withInt("unreadMessageCount", unreadMessageCount)
                    .navigation();

        }

    }

    /**
     * Unlike the one-to-one click, this marks read and refreshes only when the count is above
     * zero, then opens the chat page with type "2" and the matching friend-circle id, which is 0
     * if no lookup has returned it yet.
     */
    @Override
    public void onChatRoomMessageClick(int position, String groupName) {
        //获取Item的未读消息条数
        int unreadMessageCount = IMApi.getInstance().getUnreadMessageCount(mAdapter.getItem(position));

        if (unreadMessageCount > 0) {
            //设置为已读
            IMApi.getInstance().markMessagesAsRead(mAdapter.getItem(position), true);
            //更新列表
            updateList();
        }
        //页面跳转
        if (mAdapter.getItemViewType(position) == 0) {
            GotyeChatTarget room = (GotyeChatTarget) mAdapter.getItem(position);
            long imGroupId = room.getId();

            long weChatCircleId = getWeChatCircleId(imGroupId);

            ARouter.getInstance()
                    .build("/view/chatDetail")
                    .withString("type", "2")
                    .withString("group_name", groupName)
                    .withSerializable("room", room)
                    .withLong("wechat_circle_id",weChatCircleId)
                    .withInt("unreadMessageCount", unreadMessageCount)
                    .navigation();
        }
    }

    /**
     * 按IM群组ID查找对应的朋友圈ID，找不到时返回0
     * @param imGroupId
     * @return
     */
    private long getWeChatCircleId(long imGroupId) {

        long circleId = 0;
        // Linear scan that stops at the first match; since each response is prepended, the newest
        // entry for a group wins. Example: entries (im 12 → circle 7) ahead of (12 → 5) give 7.
        for (WechatCircleTargetBean circleBean : mWechatCircleList) {
            if (circleBean != null && circleBean.getIm_group_id()==imGroupId) {
                circleId= circleBean.getGroup_id();
                break;
            }
        }
        return circleId;

    }

    /**
     * Lowers the count held as text in the first session's info by delt, clamped at zero: info "5"
     * with delt 2 becomes "3", with delt 7 becomes "0". The info must parse as an int; a null or
     * empty list or empty info leaves everything unchanged.
     */
    public void refreshSystemNum(int delt){
        if(sessions!=null && !sessions.isEmpty() && !TextUtils.isEmpty(sessions.get(0).getInfo())){
             totalNum = Integer.valueOf(sessions.get(0).getInfo());
            if(totalNum-delt>0){
                totalNum= totalNum-delt;
            }else{
                totalNum=0;
            }
            sessions.get(0).setInfo(String.valueOf(totalNum));
        }
    }

    /**
     * 区分是否hft用户
     * @param name
     * @return
     */
    private String checkHftUser(String name) {
        // name must be non-null. "hft_a" yields "4", "hf_a" yields "3", any other name yields an
        // empty string.
        String type="";
        if(name.contains("hft_")){
            type="4";
        }else if(name.contains("hf_")){
            type="3";
        }
        return type;
    }

    /**
     * 请求朋友圈列表
     */
    private void getWechatCircleList() {
        // Example: group sessions 12 and 34 with no map entry plus a user session give "12,34";
        // groups with id 0 or below, or already in map, are skipped.
        StringBuffer sbGroupIds = new StringBuffer();
        boolean isNeedRequest = false;
        // This also refreshes the sessions field as a side effect.
        sessions = IMApi.getInstance().getSessionList();
        if (sessions != null) {
            for (GotyeChatTarget target : sessions) {
                if (target.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                    if (target.getId() > 0 && map.get(target.getId()) == null) {
                        isNeedRequest = true;
                        sbGroupIds.append(target.getId());
                        sbGroupIds.append(",");
                    }
                }
            }
        }
        if (isNeedRequest) {
            // Dropping the trailing comma only happens when isNeedRequest is set, which guarantees
            // at least one id was appended.
            sbGroupIds.deleteCharAt(sbGroupIds.length() - 1);
            getWechatCircleList(sbGroupIds.toString());
        }
    }

    /**
     * Sends the id list with the current user's id; results go into both mWechatCircleList and
     * map.
     */
    private void getWechatCircleList(String sbGroupIds) {
        HftImApi.getInstance().getWeChatCircleList(sbGroupIds.toString(),
                HftUserService.getInstance().getUser().sUserID,
                new PaJsonResponseCallback<WechatCircleListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, WechatCircleListBean response, ResponseWrapper rawResponse) {
                        if (response != null && response.getList() != null) {
                            // The response is added in front of the circle list, so circle ids
                            // from earlier requests stay available to getWeChatCircleList lookups.
                            mWechatCircleList.addAll(0, response.getList());
                            if (response.getList().size() > 0) {
                                for (WechatCircleTargetBean targetBean : response.getList()) {
                                    if (targetBean != null && targetBean.getIm_group_id() > 0 && targetBean.getImg_list() != null) {
                                        // The URLs are copied into a new list before being stored
                                        // under the IM group id. Beans with no image list, or an
                                        // id of 0 or below, are left out of map and so are asked
                                        // for again on the next icon request.
                                        List<String> urls = new ArrayList<>();
                                        for (int i = 0; i < targetBean.getImg_list().size(); i++) {
                                            urls.add(targetBean.getImg_list().get(i));
                                        }
                                        map.put(targetBean.getIm_group_id(), urls);
                                    }
                                    // These two calls sit inside the loop, so the adapter is
                                    // refreshed once per returned bean.
                                    mAdapter.setIconMap(map);
                                    initListAfterGetLastNotification();
                                }
                            }
                        }
                    }

                    // Failures are ignored; the requested groups stay absent from map and are
                    // asked for again on the next icon request.
                    @Override
                    public void onFailure(int errNo, String msg, PaHttpException e) {
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });

    }
}
