/*
 * Shows a top strip in a chat page with an intention text for the chat partner passed in the
 * arguments under "sender". onCreate registers with EventBus and, when a sender is present, adds a
 * GotyeDelegate to IMApi. The first view creation then asks IMApi for that user's detail. The
 * detail callback and onEvent parse a user's info JSON into GotyeInfo to fill cityId and cUserId.
 * getUserIntentionData sends those ids to HftImApi, and its success result sets the text and shows
 * or hides the strip.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.api.HftImApi;
import com.pingan.im.imlibrary.api.PaJsonResponseCallback;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMEventActionBean;
import com.pingan.im.imlibrary.business.p2p.bean.GotyeInfo;
import com.pingan.im.imlibrary.business.p2p.bean.IMuserIntentionBean;
import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;
import com.fenralia.im.R;
import com.melbetor.android.library.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatCustomTopFragment extends Fragment {

    private View mContentView;
    LinearLayout mLlIntentionRootView;
    TextView mTvintentionContent;
    boolean isShowIntention;
    private GotyeUser chatUser;
    /**
     * Stays true across view recreation of the same instance, so the detail request runs once per
     * fragment.
     */
    boolean isCreated = false;
    private String cityId;
    private String cUserId;
    /**
     * Starts as an empty string so the name comparison in onGetUserDetail never calls equals on
     * null; holds the sender's name once one is present.
     */
    String chatId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        /*获取聊天对象*/
        if (getArguments() != null) {
            // A missing sender leaves isShowIntention false, so no listener is added and the strip
            // is hidden when the view is built.
            chatUser = (GotyeUser) getArguments().getSerializable("sender");
            if (chatUser != null) {
                chatId = chatUser.getName();
                isShowIntention = true;
                if (isShowIntention) {
                    IMApi.getInstance().addListener(gotyeDelegateListener);
                }
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        mContentView = inflater.inflate(R.layout.chat_top_secondary_house, null);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlIntentionRootView = (LinearLayout) mContentView.findViewById(R.id.loupan_intention);
        mTvintentionContent = (TextView) mContentView.findViewById(R.id.intention_content);
        // Guards against requesting the user detail again when the view is recreated for the
        // same fragment instance.
        if (!isCreated) {
            isCreated = true;
            if (isShowIntention) {
                if (chatUser != null) {
                    chatId = chatUser.getName();
                    IMApi.getInstance().getUserDetail(chatUser, true);
                }
            } else {
                mLlIntentionRootView.setVisibility(View.GONE);
            }
        } else if (!isShowIntention) {
            // A recreated view starts from the layout's default visibility, so the strip has to be
            // hidden again here.
            mLlIntentionRootView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (isShowIntention) {
            // Mirrors onCreate: the listener was only added when isShowIntention became true, so
            // it is only removed in that case.
            IMApi.getInstance().removeListener(gotyeDelegateListener);
        }
        super.onDestroy();
    }

    GotyeDelegate gotyeDelegateListener = new GotyeDelegate() {

        @Override
        public void onGetUserDetail(int code, GotyeUser user) {
            super.onGetUserDetail(code, user);
            if (user != null) {
                // Detail callbacks arrive for any user requested through the shared IMApi, so only
                // the one whose name matches this chat partner is used.
                if (chatId.equals(user.getName())) {
                    if (!TextUtils.isEmpty(user.getInfo())) {
                        // Malformed info JSON is logged and ignored, leaving cityId and cUserId at
                        // their previous values.
                        try {
                            GotyeInfo gotyeInfo = JsonUtil.parseObject(user.getInfo(), GotyeInfo.class);
                            if (gotyeInfo != null) {
                                cityId = gotyeInfo._cityid;
                                cUserId = gotyeInfo._userid;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cUserId)) {
                    }
                }
            }
        }
    };

    private void setIntentionData(IMuserIntentionBean data) {
        // Null or empty content hides the strip and anything else shows it; the text is set in
        // both cases.
        if (TextUtils.isEmpty(data.getContent())) {
            mLlIntentionRootView.setVisibility(View.GONE);
        } else {
            mLlIntentionRootView.setVisibility(View.VISIBLE);
        }
        mTvintentionContent.setText(data.getContent());
    }

    public void notifyDataSetChanged() {

    }

    private void getUserIntentionData() {
        // Sends the ids gathered from GotyeInfo; both are still null if no info has been parsed
        // yet.
        HftImApi.getInstance().gethaofangUserIntention(cityId, cUserId, new PaJsonResponseCallback<IMuserIntentionBean>() {

            @Override
            public void onSuccess(int statusCode, String rawJsonData, IMuserIntentionBean data, ResponseWrapper responseWrapper) {
                setIntentionData(data);
            }

            @Override
            public void onFailure(int statusCode, String responseString, PaHttpException responseThrowable) {
                if (getActivity() != null) {
                }
            }
        });
    }

    @Subscribe
    public void onEvent(IMEventActionBean action) {
        if (action.getAction() == "ACTION_MENU_UPDATE_INTENTION") {
            // Expects action.obj to be a GotyeChatTarget; an object of any other type fails this
            // cast.
            GotyeChatTarget mChatTarget = (GotyeChatTarget) action.obj;
            GotyeInfo gotyeInfo = JsonUtil.parseObject(mChatTarget.getInfo(), GotyeInfo.class);
            // The ids are overwritten only when parsing yields an object; a null result keeps the
            // earlier values.
            if (gotyeInfo != null) {
                cityId = gotyeInfo._cityid;
                cUserId = gotyeInfo._userid;
            }

            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cUserId)) {
            }

        }

    }


}
