/*
 * Fragment base that must be hosted by a BaseActivity. It keeps a cast reference to the host for
 * toasts and owns its own UiNetworkManager, released in onDestroy. It reports page start and end
 * statistics only while the fragment is both resumed and marked visible. The visibility checks in
 * onResume, onPause and setUserVisibleHint together make each start pair with exactly one end, for
 * example when a ViewPager swaps pages.
 */
package com.fenralia.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenralia.common.network.AppServerRequest;
import com.fenralia.common.network.UiNetworkManager;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.NetworkCallback;
import com.fenralia.network.api.BaseResponse;

public class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    UiNetworkManager appServerNetwork;
    private BaseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        appServerNetwork = new UiNetworkManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only visible fragments are counted. A page hidden in a pager is started later by
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            startPageStats(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            endPageStats(getClass().getSimpleName());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only while resumed; before resume, the onResume check covers it. After a page is
        // hidden while resumed, onPause skips the end because the hint is already false.
        if (isResumed()) {
            if (isVisibleToUser) {
                startPageStats(getClass().getSimpleName());
            } else {
                endPageStats(getClass().getSimpleName());
            }
        }
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != appServerNetwork) {
            appServerNetwork.release();
        }
    }

    protected <T> void postRequest(AppServerRequest req, Class<T> clzz, NetworkCallback<T> callBack) {
        // Plain post without the loading variant, and T need not extend BaseResponse.
        appServerNetwork.postRequest(req, clzz, callBack);
    }


    /**
     * Get 请求 内部自动处理错误
     *
     * @param req      请求信息
     * @param clzz     解析的类型
     * @param callBack 请求完成，包括成功和失败
     * @param <T>      解析的类型
     */
    protected <T extends BaseResponse> void getRequest(AppServerRequest req,
                                                      Class<T> clzz, NetworkCallback<T> callBack) {
        appServerNetwork.requestWithLoading("get", req, clzz, callBack);
    }

    public void showToast(String msg) {
        // Works only after onCreate has set activity.
        activity.showToast(msg);
    }

    /**
     * 开始 Fragment 统计
     *
     * @param tag
     */
    public void startPageStats(String tag) {
        StatisProxy.recordPageStart(tag);
    }

    public void endPageStats(String tag) {
        StatisProxy.recordPageEnd(tag);
    }

}
