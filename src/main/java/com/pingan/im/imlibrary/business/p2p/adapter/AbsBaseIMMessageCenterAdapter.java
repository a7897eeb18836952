package com.pingan.im.imlibrary.business.p2p.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeChatTargetType;
import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.NotificationItemBean;
import com.pingan.im.imlibrary.util.IMEmojiParser;
import com.pingan.im.imlibrary.util.IMImageCache;
import com.pingan.im.imlibrary.util.IMTimeUtil;
import com.pingan.im.imlibrary.util.IMUtil;
import com.pingan.im.imlibrary.widget.wechatcircleicon.NineGridImageView;
import com.fenralia.im.R;
import com.melbetor.android.library.widget.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public abstract class AbsBaseIMMessageCenterAdapter extends BaseAdapter {

    private static final int MSG_UNREAD_COUNT = 99;
    public static final int IM_MESSAGE=0;
    public static final int MSG_SYSTEM = 1;
    public static final int MSG_HOUSE = 2;
    public static final int MSG_HAO_FANG_DAI = 3;
    public static final int MSG_CONTRACT = 4;
    public static final int MSG_AN_JIE_DAI = 5;

    /**
     * 列表条目类型数(IM消息 + 5种通知消息)
     */
    private static final int ITEM_TYPE_COUNT=6;

    public  Context mContext;
    protected OnMessageItemListner mOnMessageItemListner;

    private IMApi api;

    public List<GotyeChatTarget> mSessions;
    public List<NotificationItemBean> notificationList;

    public Map<Long, List<String>> mGroupIconMap;

    public AbsBaseIMMessageCenterAdapter(Context context, OnMessageItemListner onMessageItemListner,
                                         List<GotyeChatTarget> list, Map<Long, List<String>> iconMap) {
        mOnMessageItemListner =onMessageItemListner;
        mContext = context;
        mSessions = list;

        api=IMApi.getInstance();
        mGroupIconMap = iconMap;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        if (convertView == null) {
            convertView = createViewByMessage(position);
            vh = new ViewHolder();
            switch (getItemViewType(position)) {
                case MSG_SYSTEM:
                    handleSystemMessageViewHolder(vh,convertView);
                    break;
                case MSG_AN_JIE_DAI:
                    handleSystemMessageViewHolder(vh,convertView);
                    break;
                case MSG_CONTRACT:
                    handleSystemMessageViewHolder(vh,convertView);
                    break;
                case MSG_HAO_FANG_DAI:
                    handleSystemMessageViewHolder(vh,convertView);
                    break;
                case MSG_HOUSE:
                handleSystemMessageViewHolder(vh,convertView);
                break;
                default:
                    handleImMessageViewHolder(vh,convertView);
                    break;
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case MSG_SYSTEM:
                handleSystemMessage(position, vh);
                break;
            case MSG_AN_JIE_DAI:
                handleSystemMessage(position, vh);
                break;
            case MSG_CONTRACT:
                handleSystemMessage(position, vh);
                break;
            case MSG_HAO_FANG_DAI:
                handleSystemMessage(position, vh);
                break;
            case MSG_HOUSE:
            handleSystemMessage(position, vh);
            break;
            default:
                handleImMessageView(position, vh);
                break;
        }
        return convertView;
    }

    private void handleImMessageViewHolder(ViewHolder vh, View convertView) {
        vh.mTvMessageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
        vh.mTvMessageContent = (TextView) convertView.findViewById(R.id.tv_message_content);
        vh.mTvMessageNickName = (TextView) convertView.findViewById(R.id.tv_message_nickname);
        vh.mTvMessageUnReadNum = (TextView) convertView.findViewById(R.id.iv_message_unread_num);
        vh.mIvMessageHeadPic = (RoundedImageView) convertView.findViewById(R.id.iv_message_headpic);
        vh.mIvMessageHeadPicGrid = (NineGridImageView) convertView.findViewById(R.id.iv_message_headpic_grid);
        vh.mRlMessageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_message_layout);
    }

    @Override
    public int getCount() {
        return mSessions != null ? mSessions.size() : 0;
    }

    public void handleImMessageView(final int position, final ViewHolder vh) {

        final GotyeChatTarget chatTarget = getItem(position);

        final GotyeMessage message = api.getLastMessage(chatTarget);

        String content="";	//消息内容显示
        String nickName=mContext.getString(R.string.default_nick_name);	//昵称显示

        if (message != null ) {

            if (message.getType()== GotyeMessageType.GotyeMessageTypeText) {
                content=message.getText();
            } else if (message.getType()== GotyeMessageType.GotyeMessageTypeImage) {
                content="\u56fe\u7247\u6d88\u606f";
            } else if (message.getType()== GotyeMessageType.GotyeMessageTypeAudio) {
                content="\u8bed\u97f3\u6d88\u606f";
            }else if (message.getType()== GotyeMessageType.GotyeMessageTypeUserData){
                content= IMUtil.getUserDataMsgType(message);
            }

            //处理发消息者消息内容显示
            if(!TextUtils.isEmpty(message.getSender().getName())){
                GotyeUser sender=new GotyeUser();
                //发消息者的名称就是sender的name
                sender.setName(message.getSender().getName());
                //读取用户详细信息
                GotyeUser userDetail = IMApi.getInstance().getUserDetail(sender,false);
                //处理发消息者消息内容显示
                if(userDetail!=null){
                    if(!TextUtils.isEmpty(userDetail.getNickname())){
                        boolean sysUser =userDetail.getNickname().startsWith("hft_");
                        if(sysUser){
                            content="\u533f\u540d\u7528\u6237:"+content;
                        }else
                            content=userDetail.getNickname()+":"+content;
                    }
                }
            }
            if (chatTarget.getType() == GotyeChatTargetType.GotyeChatTargetTypeUser) {
                vh.mIvMessageHeadPicGrid.setVisibility(View.GONE);
                vh.mIvMessageHeadPic.setVisibility(View.VISIBLE);
                vh.mIvMessageHeadPic.setImageResource(R.mipmap.default_avtar);

                GotyeUser user = api.getUserDetail(chatTarget, true);

                //加载用户头像
                if(user!=null && user.getIcon()!=null){
                    IMImageCache.getInstance().setIcon(vh.mIvMessageHeadPic,user);
                }

                if(user!=null){
                    nickName=TextUtils.isEmpty(user.getNickname())?
                            mContext.getString(R.string.default_nick_name):user.getNickname();
                }

                vh.mRlMessageLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnMessageItemListner != null) {
                            mOnMessageItemListner.onChatUserMessageClick(position);
                        }
                    }
                });

                vh.mRlMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnMessageItemListner != null) {
                            mOnMessageItemListner.onChatUserItemLongClick(position);
                        }
                        return false;
                    }
                });
            }
            else if (chatTarget.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                GotyeGroup targetGroup = (GotyeGroup) chatTarget;

                GotyeGroup group = api.getGroupDetail(targetGroup,false);
                vh.mIvMessageHeadPicGrid.setVisibility(View.VISIBLE);
                vh.mIvMessageHeadPic.setVisibility(View.GONE);

                //设置群组头像（子类实现）
                if(group!=null){
                    setGroupIcon(vh.mIvMessageHeadPicGrid,group.getId());
                }

                if(group!=null){
                    nickName=TextUtils.isEmpty(group.getGroupName())?"\u5708\u5b50":group.getGroupName();
                }

                final String groupName = group==null?"":group.getGroupName();
                vh.mRlMessageLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnMessageItemListner != null) {
                            mOnMessageItemListner.onChatRoomMessageClick(position, groupName);
                        }
                    }
                });

                vh.mRlMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnMessageItemListner != null) {
                            mOnMessageItemListner.onChatRoomItemLongClick(position);
                        }
                        return false;
                    }
                });
            }

            String dateTaken = IMTimeUtil.getTimeFormatString(message.getDate() * 1000L);

            vh.mTvMessageContent.setText(IMEmojiParser.getInstance(mContext).convertToEmoji(content));
            vh.mTvMessageNickName.setText(nickName);
            vh.mTvMessageTime.setText(dateTaken);

            int count = api.getUnreadMessageCount(chatTarget);
            if (count > 0) {
                vh.mTvMessageUnReadNum.setVisibility(View.VISIBLE);
                vh.mTvMessageUnReadNum.setText(String.valueOf(count > MSG_UNREAD_COUNT ? MSG_UNREAD_COUNT : count));
            } else {
                vh.mTvMessageUnReadNum.setVisibility(View.GONE);
            }
        }
    }

    public abstract void setGroupIcon(NineGridImageView thumbs,long groupId);

    public List<GotyeChatTarget> getDataList() {
        return mSessions;
    }

    public void setDataList(List<GotyeChatTarget> sessions) {
        if (sessions != null) {
            this.mSessions = sessions;
        }
    }

    @Override
    public GotyeChatTarget getItem(int position) {
        return mSessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setIconMap(Map<Long, List<String>> iconMap) {
        if (iconMap != null) {
            this.mGroupIconMap = iconMap;
        }
    }

    public static class ViewHolder {
        public TextView mTvMessageTime;
        public TextView mTvMessageNickName;
        public TextView mTvMessageUnReadNum;
        public RoundedImageView mIvMessageHeadPic;
        public NineGridImageView mIvMessageHeadPicGrid;
        public TextView mTvMessageContent;
        public RelativeLayout mRlMessageLayout;
        public ImageView icon;
    }


    public interface OnMessageItemListner {
        void onGroupIconRequested(long id);
        void onChatUserMessageClick(int position);
        void onChatRoomMessageClick(int position, String groupName);
        void onChatUserItemLongClick(int position);
        void onChatRoomItemLongClick(int position);
    }

    protected abstract void handleSystemMessageViewHolder(ViewHolder vh,View convertView);
    public abstract void handleSystemMessage(final int position, final ViewHolder vh);


    @Override
    public int getItemViewType(int position) {
        GotyeChatTarget target =mSessions.get(position);
        if ("1".equals(target.getName().toString()))
            return MSG_SYSTEM;
        else if ("4".equals(target.getName().toString()))
            return MSG_CONTRACT;
        else if ("5".equals(target.getName().toString()))
            return MSG_AN_JIE_DAI;
        else if ("3".equals(target.getName().toString()))
            return MSG_HAO_FANG_DAI;
        else if("2".equals(target.getName().toString()))
            return  MSG_HOUSE;
        return IM_MESSAGE;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    private View createViewByMessage(int position) {
        View view;
        switch (getItemViewType(position)) {
            case MSG_SYSTEM:
                view = getNotificationLayout();
                break;
            case MSG_AN_JIE_DAI:
                view = getNotificationLayout();
                break;
            case MSG_CONTRACT:
                view = getNotificationLayout();
                break;
            case MSG_HAO_FANG_DAI:
                view = getNotificationLayout();
                break;
            case MSG_HOUSE:
                view = getNotificationLayout();
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_item_message_center_chat, null);
                break;
        }
        return view;
    }

    protected abstract View getNotificationLayout();


    public void setNotificationBean(List<NotificationItemBean> list) {
        this.notificationList = list;
    }
}
