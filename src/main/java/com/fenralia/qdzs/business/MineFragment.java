/*
 * Builds the profile tab. The layout is inflated once and the same view tree is reused when the
 * fragment's view is recreated. Every onCreateView sends two GET requests: one fills in the user's
 * name and organisation line, and one returns a list of links that become the three shortcut rows.
 * The title bar's right text opens a confirmation dialog. Its logout button posts a logout
 * request, and when that completes it starts LoginActivity and finishes the host activity.
 */
package com.fenralia.qdzs.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.fenralia.common.BaseFragment;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.qdzs.LoginActivity;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.H5UrlRequest;
import com.fenralia.qdzs.api.http.H5UrlResponse;
import com.fenralia.qdzs.api.http.LogoutRequest;
import com.fenralia.qdzs.api.http.LogoutResponse;
import com.fenralia.qdzs.api.http.UserInfoRequest;
import com.fenralia.qdzs.api.http.UserInfoResponse;
import com.fenralia.qdzs.webview.UrlJumpProxy;
import com.melbetor.android.library.DeviceInfo;

import java.util.HashMap;

public class MineFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the inflated hierarchy and the click listeners bound to it
     * survive when the fragment's view is recreated.
     */
    private View rootView;

    private Titlebar titleBar;
    private TextView nameText;
    private TextView userInfoText;

    private LinearLayout departmentLayout;
    private LinearLayout recommendLayout;
    private LinearLayout wechatLayout;
    private TextView versionText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its old container, and it must be detached first
        // or adding it to the new parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            initViews(rootView);
        }

        // Both requests run on every onCreateView, including when the cached view is reused, so
        // the name and links are refreshed each time the tab's view is created.
        loadUserInfo();

        loadH5Urls();

        return rootView;
    }

    private void loadH5Urls() {
        H5UrlRequest request = new H5UrlRequest();
        // The request asks for item 7, and showQuickLinks reads the returned list by fixed
        // position.
        request.setItem(7);
        getRequest(request, H5UrlResponse.class, new ApiCallback<H5UrlResponse>(getActivity()) {
            @Override
            public void onDataSuccess(H5UrlResponse response) {
                handleLinksResponse(response);
            }

            public void handleLinksResponse(final H5UrlResponse response) {
                // Runs the base class's success handling before binding the link rows.
                super.onDataSuccess(response);

                showQuickLinks(response);
            }
        });
    }

    private void showQuickLinks(final H5UrlResponse response) {
        // With fewer than three entries the rows get no click handlers at all, because each
        // handler below reads a fixed index 0, 1 or 2.
        if (response == null || response.data == null || response.data.list == null || response.data.list.size() < 3) {
            return;
        }

        // Entry 0 feeds the department row, entry 1 the recommend row and entry 2 the wechat row.
        // All three log the same event name, differ only in the title recorded, and open the
        // entry's url through UrlJumpProxy.
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", response.data.list.get(0).value);
                StatUtil.onEvent("PUBLIC_CLICK_MINE_WD", map);

                UrlJumpProxy.openUrl(getActivity(), response.data.list.get(0).url, null);
            }
        });

        recommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", response.data.list.get(1).value);
                StatUtil.onEvent("PUBLIC_CLICK_MINE_WD", map);

                UrlJumpProxy.openUrl(getActivity(), response.data.list.get(1).url, null);
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", response.data.list.get(2).value);
                StatUtil.onEvent("PUBLIC_CLICK_MINE_WD", map);

                UrlJumpProxy.openUrl(getActivity(), response.data.list.get(2).url, null);
            }
        });
    }

    private void loadUserInfo() {
        getRequest(new UserInfoRequest(), UserInfoResponse.class, new ApiCallback<UserInfoResponse>(getActivity()) {
            @Override
            public void onDataSuccess(UserInfoResponse response) {
                handleUserInfoResponse(response);
            }

            public void handleUserInfoResponse(UserInfoResponse response) {
                // A non-zero code or missing data returns early, leaving whatever name and info
                // text is already on screen.
                if (response == null || response.code != 0 || response.data == null) {
                    return;
                }

                showUserInfo(response.data);
            }
        });
    }

    private void showUserInfo(UserInfoResponse.DataModel data) {
        nameText.setText(data.sUserName);

        // Joins city, org and department with a full-width dash and skips an empty city or org.
        // For example, city A, empty org and department D give "A－D", while all three present give
        // "A－O－D".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.sCity)) {
            sb.append(data.sCity + "－");
        }
        if (!TextUtils.isEmpty(data.sOrg)) {
            sb.append(data.sOrg + "－");
        }
        sb.append(data.sDepartment);

        userInfoText.setText(sb.toString());
    }

    private void initViews(View view) {
        titleBar = (Titlebar) view.findViewById(R.id.title_bar);

        nameText = (TextView) view.findViewById(R.id.mine_tv_name);
        userInfoText = (TextView) view.findViewById(R.id.mine_tv_userinfo);

        departmentLayout = (LinearLayout) view.findViewById(R.id.mine_ll_my_department);
        recommendLayout = (LinearLayout) view.findViewById(R.id.mine_ll_recommend_hft);
        wechatLayout = (LinearLayout) view.findViewById(R.id.mine_ll_wechat);

        versionText = (TextView) view.findViewById(R.id.mine_tv_appversion);
        versionText.setText(DeviceInfo.VersionName);

        // The title bar's right text is used as the logout trigger.
        titleBar.rightText.setText(R.string.logout);
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        // The stat event is logged when the dialog opens, before the user confirms or cancels.
        StatUtil.onEventPa("PUBLIC_CLICK_MINE_TCDL");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.hft_setting_logout_hint);
        // Logout is bound to the negative button and cancel to the positive button. Swapping them
        // would also swap which side of the dialog each label appears on.
        builder.setNegativeButton(R.string.hft_logout, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout();
            }
        });
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        }).create().show();
    }

    private void logout() {
        // Navigation happens in onComplete, after the base listener's completion handling, not in
        // a data-success callback.
        postRequest(new LogoutRequest(), LogoutResponse.class, new DefaultResponseListener<LogoutResponse>() {
            @Override
            public void onComplete() {
                super.onComplete();

                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                // Finishing the host activity removes it from the back stack, so pressing Back on
                // the login screen does not return here.
                getActivity().finish();
            }
        });
    }
}
