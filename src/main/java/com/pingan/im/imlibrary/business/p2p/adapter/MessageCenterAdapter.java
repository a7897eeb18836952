package com.pingan.im.imlibrary.business.p2p.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeChatTarget;
import com.pingan.im.imlibrary.widget.wechatcircleicon.NineGridImageView;
import com.pingan.im.imlibrary.widget.wechatcircleicon.NineGridImageViewAdapter;
import com.fenralia.im.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MessageCenterAdapter extends AbsBaseIMMessageCenterAdapter {

    public MessageCenterAdapter(Context mContext, OnMessageItemListner onMessageItemListner,
                                List<GotyeChatTarget> sessions, Map<Long, List<String>> groupIconMap) {
        super(mContext, onMessageItemListner, sessions, groupIconMap);
    }

    @Override
    protected void handleSystemMessageViewHolder(ViewHolder holder, View convertView) {
        holder.mRlMessageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_message_layout);
        holder.mTvMessageUnReadNum = (TextView) convertView.findViewById(R.id.msg_unread_count);
    }

    @Override
    public void handleSystemMessage(int position, ViewHolder holder) {
        holder.mRlMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only for override;
            }
        });
        //加上未读消息
        if("0".equals(mSessions.get(position).getInfo())) {
            holder.mTvMessageUnReadNum.setVisibility(View.GONE);
        } else {
            int unReadNum = Integer.valueOf(mSessions.get(position).getInfo());
            unReadNum = unReadNum > 99 ? 99 : unReadNum;
            holder.mTvMessageUnReadNum.setText(String.valueOf(unReadNum));
            holder.mTvMessageUnReadNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getNotificationLayout() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_message_center_notification, null);
    }
    /**
     * 处理群聊成员头像地址，没有时请求获取
     */
    @Override
    public void setGroupIcon(NineGridImageView nineGridImageView, long sessionId) {
        if ((mGroupIconMap.get(sessionId) != null && mGroupIconMap.get(sessionId).size() >= 0) || (mOnMessageItemListner == null)) {
            nineGridImageView.setBackgroundResource(R.drawable.background_small_corner_border_black);
            nineGridImageView.setAdapter(mAdapter);
            nineGridImageView.setImagesData(mGroupIconMap.get(sessionId));
        } else {
            mOnMessageItemListner.onGroupIconRequested(sessionId);
            nineGridImageView.setBackgroundResource(R.drawable.wechat_default_icon);
        }
    }

    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            if (!TextUtils.isEmpty(s)) {
                Picasso.get().load(s).placeholder(R.mipmap.default_avtar).error(R.mipmap.default_avtar).into(imageView);
            } else {
                Picasso.get().load(R.mipmap.default_avtar).into(imageView);
            }
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };
}
