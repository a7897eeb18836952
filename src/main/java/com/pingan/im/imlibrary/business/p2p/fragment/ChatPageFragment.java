/*
 * Chat screen fragment that fills in the hooks of AbsBaseChatPageFragment: input-bar icons,
 * dialogs, the adapter, the presenter and the "more" panel. In onCreateView it reads the chat
 * type, the agent house info and the unread count from its arguments, then lets the parent build
 * the view. House cards go out through sendHouseMessage only when the receiver matches the current
 * peer or group. A list of second-hand houses becomes an IMEsfMsgBean shown in an
 * ImEsfListFragment dialog. The dialog's confirm comes back as an EventBus event to onEvent, which
 * sends the message, so events arrive only between onCreate and onDestroy.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeMessage;
import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMAddressBean;
import com.pingan.im.imlibrary.business.bean.IMEsfInfoBean;
import com.pingan.im.imlibrary.business.bean.IMEsfMsgBean;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.p2p.ChatPagePresenterImpl;
import com.pingan.im.imlibrary.business.p2p.adapter.HfTChatPageAdapter;
import com.pingan.im.imlibrary.business.p2p.adapter.LibAbsChatPageAdapter;
import com.pingan.im.imlibrary.business.p2p.bean.EsfHouseListItemBean;
import com.pingan.im.imlibrary.business.p2p.presenter.IChatPagePresenter;
import com.fenralia.im.R;
import com.melbetor.android.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The only constructor takes chatType, which the ValidFragment lint check flags, so the check is
 * suppressed here.
 */
@SuppressLint("ValidFragment")
public class ChatPageFragment extends AbsBaseChatPageFragment {

    /**
     * Read from the "type" argument; "3" adds the custom top fragment, and "4" appends the agent
     * house card after messages load.
     */
    String type;
    IMHouseInfoBean agentHouseInfo;
    int unreadMessageCount;
    private static final int STATUS_ONLINE = 1;
    HfTChatPageAdapter mAdapter;
    private BaseHftTitleActivity activity;

    private ChatCustomTopFragment mCustomTopFragment;
    /**
     * Pixel size passed to setWidth and setHeight for every input-bar icon set by the handler*Icon
     * methods.
     */
    private final int tvDefaultSize = 50;

    /**
     * chatType is kept by the parent; aftergetMessage treats 0 as a one-to-one chat and any other
     * value as a group chat.
     */
    public ChatPageFragment(int chatType) {
        super(chatType);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here, with unregister in onDestroy, keeps onEvent receiving the confirm
        // posted by ImEsfListFragment while the fragment exists.
        EventBus.getDefault().register(this);
        // The host must be a BaseHftTitleActivity, or this cast throws; the dialog and loading
        // methods below call into it.
        activity = (BaseHftTitleActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initCustomFrameLayoutView(int id) {
        // The top fragment is added only for type "3" with a known peer, and it gets chatUser
        // under the "sender" key; commitAllowingStateLoss avoids an exception if state was already
        // saved.
        if (type.equals("3") && chatUser != null) {
            android.os.Bundle args = new android.os.Bundle();
            mCustomTopFragment = new ChatCustomTopFragment();
            args.putSerializable("sender", chatUser);
            mCustomTopFragment.setArguments(args);
            FragmentTransaction ftr = getChildFragmentManager().beginTransaction();
            ftr.add(id, mCustomTopFragment);
            ftr.commitAllowingStateLoss();
        }
    }


    @Override
    protected void aftergetMessage() {
        // For type "4", the agent house info from the arguments is turned into JSON and appended
        // as a user-data message whose length is the encoded byte count. It is addressed to
        // chatUser when chatType is 0, otherwise to chatGroup. This uses mAdapter directly, so
        // getChatPageAdapter must already have run.
        if (agentHouseInfo != null && type.equals("4")) {
            String strHouseInfo = JsonUtil.toJSONString(agentHouseInfo);
            GotyeMessage msgHouseInfo = GotyeMessage.createUserDataMessage(
                    chatType == 0 ? chatUser : chatGroup,
                    strHouseInfo.getBytes(), strHouseInfo.getBytes().length);
            mAdapter.addMsgToBottom(msgHouseInfo);
        }
    }

    @Override
    protected View getMoreLayout() {
        // Inflated with a null parent, so the layout params of the root are not applied.
        View mMoreTypeLayout = activity.getLayoutInflater().inflate(R.layout.lib_layout_chat_more_type_hft, null);
        TextView mPhoto = (TextView) mMoreTypeLayout.findViewById(R.id.to_camera);
        TextView mCamera = (TextView) mMoreTypeLayout.findViewById(R.id.to_gallery);
        mPhoto.setText(R.string.ic_im_photo);
        mCamera.setText(R.string.ic_smile);
        // By id, the to_gallery view shows ic_smile and calls takePic, and the to_camera view
        // shows ic_im_photo and calls takeCamera; the field names do not follow this.
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
            }
        });
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCamera();
            }
        });

        return mMoreTypeLayout;
    }

    @Override
    protected void stopRefreshAndShowDialog() {

    }

    @Override
    protected void showLoadingDialog() {
        if (activity != null) {
            activity.showLoadingProgress();
        }
    }

    @Override
    protected void setTitle(String title) {
    }

    @Override
    protected void showDialog(String title, String message, View.OnClickListener confirmListener,
                              View.OnClickListener cancelListener) {
        // Button labels are fixed to confirm ("确定") and cancel ("取消"); unlike the other dialog
        // methods, activity is not null-checked here.
        activity.showCustomDialog(title,
                message,
                "确定",
                "取消",
                confirmListener,
                cancelListener);
    }

    @Override
    protected void closeDialog() {
        if (activity != null) {
            activity.closeCustomDialog();
        }
    }

    @Override
    protected void closeLoadingDialog() {
        if (activity != null) {
            activity.closeLoadingProgress();
        }
    }

    @Override
    protected IChatPagePresenter getChatPagePresenterImpl() {
        // Each call builds a new presenter bound to the host activity.
        return new ChatPagePresenterImpl(activity);
    }

    @Override
    protected void handlerSendTextIcon(TextView mBtnSendText) {
        mBtnSendText.setText(R.string.ic_im_keyboard);
        mBtnSendText.setWidth(tvDefaultSize);
        mBtnSendText.setHeight(tvDefaultSize);
    }

    @Override
    protected void handlerNotmalIcon(TextView mTypeIcon) {
        mTypeIcon.setText(R.string.ic_im_face);
        mTypeIcon.setWidth(tvDefaultSize);
        mTypeIcon.setHeight(tvDefaultSize);
    }

    @Override
    protected void handlerEmotionsIcon(TextView mTypeIcon) {
        mTypeIcon.setText(R.string.ic_im_face);
        mTypeIcon.setWidth(tvDefaultSize);
        mTypeIcon.setHeight(tvDefaultSize);
    }

    @Override
    protected void handlerMoreTypeIcon(TextView mTypeIcon) {
        mTypeIcon.setText(R.string.ic_im_more);
        mTypeIcon.setWidth(tvDefaultSize);
        mTypeIcon.setHeight(tvDefaultSize);
    }

    @Override
    protected void handlerSendVoiceIcon(TextView mTypeIcon) {
        mTypeIcon.setText(R.string.ic_im_voice2);
        mTypeIcon.setWidth(tvDefaultSize);
        mTypeIcon.setHeight(tvDefaultSize);
    }

    @Override
    protected LibAbsChatPageAdapter getChatPageAdapter() {
        // The adapter is created once with an empty message list, and this fragment is passed for
        // three of its parameters. Other methods use mAdapter directly and depend on this call.
        if (mAdapter == null) {
            mAdapter = new HfTChatPageAdapter(this, new ArrayList<GotyeMessage>(), this, this);
        }
        return mAdapter;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHouseClick(IMHouseInfoBean imHouseInfo) {
        // Opens the second-hand house detail only for a non-empty id whose house message type is
        // not "2". The id is parsed as an integer, e.g. "1024" gives iHouseID 1024, and a
        // non-numeric id throws NumberFormatException.
        if (imHouseInfo != null && !TextUtils.isEmpty(imHouseInfo.getId()) && !String.valueOf(2).equals(imHouseInfo.getHouseMsgType())) {
            ARouter.getInstance().build("/view/secondHandHouseDetailVC").withInt("iHouseID", Integer.valueOf(imHouseInfo.getId()).intValue())
                    .withBoolean("identifyType", false).navigation();
        }
    }

    @Override
    public void onAddressClick(IMAddressBean imAddress) {
        Toast.makeText(activity, "this is AddressInfo Click", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChatTargetHeadClick() {
        if ("4".equals(type) && chatUser != null) {
        }
    }

    @Override
    public void onHouseLinkClick(IMHouseInfoBean imHouseInfo, int clickPosition) {
        // The tapped link message is removed by position, its detail marker is cleared, and the
        // card is resent to chatUser's name. That name always passes the receiver check in
        // sendHouseMessage, and chatUser must be non-null.
        mAdapter.deleteMessage(clickPosition);
        imHouseInfo.setFromHouseDetail(null);
        sendHouseMessage(imHouseInfo, chatUser.getName());
    }

    @Override
    public void sendHouseMessage(Object object, String receiver) {
        if (object instanceof IMHouseInfoBean) {
            IMHouseInfoBean infoBean = (IMHouseInfoBean) object;
            // Sends only if receiver equals the peer's name, or the group id as a string (group 42
            // matches "42"); other object types and other receivers are ignored.
            if ((chatUser != null && receiver.equals(chatUser.getName()))
                    || (chatGroup != null && (String.valueOf(chatGroup.getGroupID())).equals(
                    receiver))) {
                sendHouseInfoMessage(infoBean);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are read before super.onCreateView, so type and agentHouseInfo are set
        // before the parent builds the view; getArguments must not be null.
        type = getArguments().getString("type");
        agentHouseInfo = getArguments().getParcelable("hoseInfo");
        unreadMessageCount = getArguments().getInt("unreadMessageCount");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void sendEsfHouseMessage(Object object, String receiver) {
        // The list is cast unchecked, so its elements are assumed to be EsfHouseListItemBean. An
        // empty list makes combineMsgData return null and no dialog opens.
        if (object != null && object instanceof ArrayList) {
            ArrayList<EsfHouseListItemBean> msgList = (ArrayList<EsfHouseListItemBean>) object;
            IMEsfMsgBean esfMsgBean = combineMsgData(msgList);
            if (esfMsgBean != null) {
                // One dialog instance is kept; later calls replace its bean before it is added
                // again under the "houseList" tag.
                if (imEsfListFragment == null) {
                    imEsfListFragment = ImEsfListFragment.newInstance(esfMsgBean);
                    imEsfListFragment.setCancelable(false);
                    imEsfListFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                } else {
                    imEsfListFragment.setHouseMsgBean(esfMsgBean);
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(imEsfListFragment, "houseList");
                transaction.commitAllowingStateLoss();
            }
        }
    }


    /**
     * Returns null for a null or empty list. Otherwise each house maps to one IMEsfInfoBean with
     * resourceType 1, and the bean gets msgType 5.
     */
    private IMEsfMsgBean combineMsgData(ArrayList<EsfHouseListItemBean> houseList) {
        IMEsfMsgBean esfMsgBean = null;
        if (houseList != null && !houseList.isEmpty()) {
            esfMsgBean = new IMEsfMsgBean();
            ArrayList<IMEsfInfoBean> infoList = new ArrayList<>();
            for (EsfHouseListItemBean houseItem : houseList) {
                IMEsfInfoBean info = new IMEsfInfoBean();
                info.setArea(houseItem.getHousing_area());
                info.setCurrentFloor(houseItem.getCurrent_floor());
                info.setHouseID(String.valueOf(houseItem.getHouse_id()));
                info.setHouseType(houseItem.getLayout());
                info.setImgUrl(houseItem.getRoom_pic());
                info.setRoomNo(houseItem.getRoom_location());
                info.setResourceType(1);
                info.setTotalPrice(houseItem.getTotal_price());
                info.setTotalPriceUnit(houseItem.getTotal_price_unit());
                info.setTotalFloor(String.valueOf(houseItem.getTotal_floor()));
                // The title appends the room location in full-width brackets when one is present,
                // e.g. name "A" and location "3-201" give "A（3-201）"; otherwise it is the name
                // alone.
                if (TextUtils.isEmpty(houseItem.getRoom_location())) {
                    info.setTitle(houseItem.getXq_name());
                } else {
                    info.setTitle(houseItem.getXq_name() + "（" + houseItem.getRoom_location() + "）");
                }

                infoList.add(info);
            }

            esfMsgBean.setMsgType(Integer.valueOf("5"));
            esfMsgBean.setList(infoList);
        }
        return esfMsgBean;
    }

    /**
     * Created on first use in sendEsfHouseMessage and reused afterwards.
     */
    private ImEsfListFragment imEsfListFragment;

    @Subscribe
    public void onEvent(EventActionBean eventActionBean) {
        if (eventActionBean != null) {
            // Only the confirm action with a non-null payload is handled; that payload is the
            // IMEsfMsgBean the dialog posted, and it is sent before recordHouseInfo runs.
            if ("ACTION_SEND_IM_ESF_HOUSE_MESSAGE_CONFIRM".equals(eventActionBean.getAction()) && eventActionBean.obj != null) {
                IMEsfMsgBean mEsfMsgBean = (IMEsfMsgBean) eventActionBean.obj;
                sendEsfHouseInfoMessage(mEsfMsgBean);
                recordHouseInfo(mEsfMsgBean);
            }
        }
    }

    private void recordHouseInfo(IMEsfMsgBean imEsfMsgBean) {

        if (chatUser != null) {
            // House ids are joined with commas and no trailing comma, e.g. ids "12" and "34" give
            // "12,34"; a null or empty list leaves the string empty.
            StringBuilder idBuilder = new StringBuilder("");
            ArrayList<IMEsfInfoBean> houseList = imEsfMsgBean.getList();
            if (houseList != null && !houseList.isEmpty()) {
                for (int i = 0; i < houseList.size(); i++) {
                    if (i == houseList.size() - 1) {
                        idBuilder.append(houseList.get(i).getHouseID());
                    } else {
                        idBuilder.append(houseList.get(i).getHouseID()).append(",");
                    }
                }
            }

            // Pairs the logged-in user's name, the peer's name and the joined ids, and does this
            // only when chatUser is set.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("agent_chat_id", IMApi.getInstance().getLoginUser().getName());
            params.put("customer_chat_id", chatUser.getName());
            params.put("house_ids", idBuilder.toString());
        }
    }

}
