/*
 * Builds the message center: a link to a moments list, a list of system message categories with
 * unread counts, and an embedded chat fragment. If a chat id is already saved, the chat fragment
 * is shown directly; otherwise the user info request saves the id first and then shows it. Loading
 * the categories also sums their unread counts and posts the total as a HOME_SYSTEM_MSG_REFRESH
 * event. EventBus registration lasts from onCreate to onDestroy, and incoming events reload the
 * categories or recheck the chat state.
 */
package com.fenralia.qdzs.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.fragment.WechatCenterFragment;
import com.pingan.im.imlibrary.util.IMSpUtil;
import com.fenralia.common.BaseFragment;
import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.holder.ValueHolder;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.haofang.statsdk.sp.SharedPreferencesHelper;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.SystemMessageCategoryRequest;
import com.fenralia.qdzs.api.http.SystemMessageCategoryResponse;
import com.fenralia.qdzs.api.http.UserInfoRequest;
import com.fenralia.qdzs.api.http.UserInfoResponse;
import com.fenralia.qdzs.business.message.Activity.SystemMessageActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    FragmentTransaction fragmentTransaction;
    WechatCenterFragment wechatFragment;
    private Context context;
    private RelativeLayout wechatCircleLayout;
    private LinearLayout categoryContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate and used later to inflate category rows and build intents.
        context = getContext();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_message_center, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_center_wechat_circle_layout:
                openWechatCircle();
                break;
        }
    }

    private void initViews(View v) {
        Titlebar titlebar = (Titlebar) v.findViewById(R.id.title_bar);
        titlebar.titleText.setText("消息中心");

        wechatCircleLayout = (RelativeLayout) v.findViewById(R.id.message_center_wechat_circle_layout);
        wechatCircleLayout.setOnClickListener(this);
        categoryContainer = (LinearLayout) v.findViewById(R.id.ll_system_msg_category);
        // The chat fragment needs a saved chat id. Without one, the id is fetched first and the
        // fragment is shown from that callback.
        if (isImLoggedIn()) {
            showWechatCenter();
        } else {
            loadUserInfo();
        }

        loadSystemCategories();
    }

    //获取系统消息分类
    private void loadSystemCategories() {
        getRequest(new SystemMessageCategoryRequest(), SystemMessageCategoryResponse.class, new ApiCallback(getActivity()) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                bindCategoryResponse((SystemMessageCategoryResponse) response);
            }

            @Override
            public void onSuccess(Object data) {
                bindCategoryResponse((SystemMessageCategoryResponse) data);
            }

            public void bindCategoryResponse(SystemMessageCategoryResponse data) {
                super.onDataSuccess(data);
                // The unread total is summed over the categories shown; for example, counts of 2, 0
                // and 5 post 7. A null list posts 0, as an empty one does.
                List<SystemMessageCategoryResponse.DataBean.AListBean> list = data.getData().getAList();
                showCategories(list);
                int unRead = 0;
                if (list != null) {
                    for (SystemMessageCategoryResponse.DataBean.AListBean bean : list) {
                        // Stops at a null entry, as showCategories does.
                        if (bean == null) {
                            break;
                        }
                        unRead += bean.getUnread();
                    }
                }
                TextHolder eventBusHolder = new TextHolder("HOME_SYSTEM_MSG_REFRESH");
                eventBusHolder.count = unRead;
                EventBus.getDefault().post(eventBusHolder);
            }
        });
    }

    private void showCategories(List<SystemMessageCategoryResponse.DataBean.AListBean> list) {
        // A null or empty list keeps the existing rows instead of clearing them.
        if (list == null || list.size() == 0) return;

        categoryContainer.removeAllViews();
        for (final SystemMessageCategoryResponse.DataBean.AListBean bean : list) {
            // A null entry stops the loop, so no category after it is added.
            if (bean == null) {
                return;
            }
            View v = createCategoryView(bean);
            categoryContainer.addView(v);
        }
    }

    private View createCategoryView(final SystemMessageCategoryResponse.DataBean.AListBean bean) {
        // Inflated without a parent so each row can then be added to categoryContainer.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_system_category, null);
        RelativeLayout categoryRoot = (RelativeLayout) convertView.findViewById(R.id.category_root);
        TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
        TextView tvCategoryUnreadCount = (TextView) convertView.findViewById(R.id.tv_category_unread_count);

        categoryRoot.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Passes the category's id, name and unread count to
                                                // the system message page, then logs the click with
                                                // the name as its title.
                                                openSystemMessage(bean.getId(), bean.getName(), bean.getUnread());
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("title", bean.getName());
                                                StatUtil.onEvent("PUBLIC_CLICK_MESSAGE", map);
                                            }
                                        }
        );

        tvCategoryName.setText(bean.getName());
        // The badge shows only for a positive count; zero or below hides it.
        if (bean.getUnread() > 0) {
            tvCategoryUnreadCount.setText(bean.getUnread() + "");
            tvCategoryUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvCategoryUnreadCount.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 显示微信群
     */
    void showWechatCenter() {
        // A reply or event arriving once this fragment is detached shows nothing; the next
        // onCreateView shows the chat fragment again.
        if (!isAdded()) {
            return;
        }
        // Logs in with the saved chat id before the chat fragment is attached.
        IMApi.getInstance().login(IMSpUtil.getLoginUserChatId(), null);
        wechatFragment = new WechatCenterFragment();
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Each call replaces the fragment in the container, which lives in this fragment's view,
        // so a reload shows one list.
        fragmentTransaction.replace(R.id.message_center_wechat_container, wechatFragment);
        // commitAllowingStateLoss does not throw if the host's state was already saved, for
        // example when the user info callback arrives late.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //获取用户信息
    private void loadUserInfo() {
        // Uses a plain DefaultResponseListener, so only onSuccess is handled here.
        getRequest(new UserInfoRequest(), UserInfoResponse.class, new DefaultResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleUserInfo((UserInfoResponse) data);
            }

            public void handleUserInfo(UserInfoResponse response) {
                UserInfoResponse.DataModel dataModel = response.data;
                // With no data, the chat id is not saved and the chat fragment is not shown.
                if (dataModel != null) {
                    if (!TextUtils.isEmpty(dataModel.sUserName)) {
                        // The user name is stored only when it is non-empty, so an empty value
                        // never overwrites a saved one.
                        SharedPreferencesHelper.getInstance(context).putString("user_name", dataModel.sUserName);
                    }
                    //保存im_id
                    IMSpUtil.saveLoginUserChatId(dataModel.sImId);
                    showWechatCenter();
                }
            }
        });
    }

    //是否已保存IM聊天账号id
    private boolean isImLoggedIn() {
        Log.d("TAG", "wechatId:   " + IMSpUtil.getLoginUserChatId());
        // A saved empty id counts as not logged in.
        if (TextUtils.isEmpty(IMSpUtil.getLoginUserChatId())) {
            return false;
        } else {
            return true;
        }
    }

    //微信朋友圈说说
    private void openWechatCircle() {
        ARouter.getInstance().build("/view/wechatCircleList").greenChannel().navigation();
    }

    //系统信息列表
    private void openSystemMessage(int categoryId, String title, int unreadCount) {
        // The extra "type" carries the category id and "unread_read_count" carries the unread
        // count.
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.putExtra("type", categoryId);
        intent.putExtra("title", title);
        intent.putExtra("unread_read_count", unreadCount);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(TextHolder eventBusHolder) {
        // Only SYSTEM_MSG_REFRESH reloads the categories; the HOME_SYSTEM_MSG_REFRESH event this
        // fragment posts itself does not match.
        if (eventBusHolder != null && eventBusHolder.getEvent().equals("SYSTEM_MSG_REFRESH")) {
            loadSystemCategories();
        }
    }

    @Subscribe
    public void onEvent(ValueHolder eventBusHolder2) {
        // Only this exact text rechecks the chat state.
        if (eventBusHolder2 != null && eventBusHolder2.text.equals("event_bus_message_reload_msg_center")) {
            refreshWechatState();
        }
    }

    /**
     * Same sequence as initViews: show the chat fragment or fetch the chat id, then reload the
     * categories.
     */
    private void refreshWechatState() {
        if (isImLoggedIn()) {
            showWechatCenter();
        } else {
            loadUserInfo();
        }

        loadSystemCategories();
    }
}
