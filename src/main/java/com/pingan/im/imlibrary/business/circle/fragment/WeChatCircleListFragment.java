package com.pingan.im.imlibrary.business.circle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.user.HftUserService;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;
import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeChatTargetType;
import com.gotye.api.GotyeGroup;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleListBean;
import com.pingan.im.imlibrary.business.bean.wechatCircle.WechatCircleTargetBean;
import com.pingan.im.imlibrary.business.circle.activity.WeChatCircleListActivity;
import com.pingan.im.imlibrary.path.ImRouterPathConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's circles: asked from the IM HTTP API for the IM groups of the user's chat sessions; a
 * tap opens the circle's group chat. The count goes into the host's title.
 */
public class WeChatCircleListFragment extends Fragment {

    private final List<WechatCircleTargetBean> circles = new ArrayList<>();
    private ArrayAdapter<WechatCircleTargetBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<WechatCircleTargetBean>(getActivity(), android.R.layout.simple_list_item_1, circles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String title = getItem(position).getTitle();
                view.setText(TextUtils.isEmpty(title) ? getString(R.string.default_wechat_circle_name) : title);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(circles.get(position));
            }
        });
        loadCircles();
        return listView;
    }

    private void loadCircles() {
        StringBuilder groupIds = new StringBuilder();
        for (GotyeChatTarget target : IMApi.getInstance().getSessionList()) {
            if (target.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                groupIds.append(groupIds.length() > 0 ? "," : "").append(target.getId());
            }
        }
        String userId = HftUserService.getInstance().getUser() == null ? "" : HftUserService.getInstance().getUser().sUserID;
        HftImApi.getInstance().getWeChatCircleList(groupIds.toString(), userId, new PaJsonResponseCallback<WechatCircleListBean>() {
            @Override
            public void onSuccess(int code, String msg, WechatCircleListBean data, ResponseWrapper responseWrapper) {
                circles.clear();
                if (data != null && data.getList() != null) {
                    circles.addAll(data.getList());
                }
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                    ((WeChatCircleListActivity) getActivity()).updateTitle(circles.size());
                }
            }

            @Override
            public void onFailure(int code, String msg, PaHttpException e) {
                if (isAdded() && !TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openChat(WechatCircleTargetBean circle) {
        GotyeGroup group = new GotyeGroup(circle.getIm_group_id());
        ARouter.getInstance().build(ImRouterPathConstants.ROUTER_PATH_CHAT_PAGE)
                .withString("type", "2")
                .withString("group_name", circle.getTitle())
                .withSerializable("room", group)
                .withLong("wechat_circle_id", circle.getGroup_id())
                .withInt("unreadMessageCount", IMApi.getInstance().getUnreadMessageCount(group))
                .navigation();
    }
}
