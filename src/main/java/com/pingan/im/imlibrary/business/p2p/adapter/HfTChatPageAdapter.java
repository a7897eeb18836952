/*
 * Fills the chat list's rows for custom message kinds: map locations, house cards, weekly reports,
 * block notices, house intentions, house details and second-hand house lists. It does this by
 * overriding a base chat adapter's abstract hooks. Each kind has a holder hook that looks up its
 * layout's views into shared ViewHolder fields, and a bind hook that parses the message's
 * user-data bytes as JSON into a bean and writes it into those same fields. A bind hook reads only
 * fields that its kind's holder hooks set, so a view added to a bind needs its lookup added to
 * both the send and receive holder hooks. Clicks and long presses go out through the base's click
 * and long-click listeners, each checked for null, while image taps and weekly pages open through
 * ARouter routes.
 */
package com.pingan.im.imlibrary.business.p2p.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeMessage;
import com.pingan.im.imlibrary.business.bean.IMAddressBean;
import com.pingan.im.imlibrary.business.bean.IMBlockBean;
import com.pingan.im.imlibrary.business.bean.IMEsfMsgBean;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.bean.ImWeeklyBean;
import com.pingan.im.imlibrary.common.Keys;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;
import com.pingan.im.imlibrary.util.IMUtil;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.im.R;
import com.fenralia.imagelibrary.core.ImageLoader;
import com.melbetor.android.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HfTChatPageAdapter extends AbsBaseHFTChatPageAdapter {

    /**
     * Activity of the fragment, taken once in the constructor; it resolves the block notice
     * strings and builds the nested house list's adapter and layout manager.
     */
    private Context context;

    public HfTChatPageAdapter(AbsBaseChatPageFragment fragment, List<GotyeMessage> results, MessageItemClick listener, MessageItemLongClick messageItemLongClick) {
        super(fragment, results, listener, messageItemLongClick
        );
        // getActivity() returns null while the fragment is detached, so the adapter has to be
        // built after attachment for later string lookups and list setup to work.
        this.context = fragment.getActivity();
    }

    @Override
    protected void onImageClick(String url) {
        // The album route takes a list, so the single URL is wrapped in a one-element list. Total
        // count and current position are both passed as 1, and the save-button flag comes from
        // Keys.
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        ARouter.getInstance().build("/view/singleAlbum")
                .withInt("type", 0)
                .withInt("id", 1)
                .withInt("image_total_num", 1)
                .withStringArrayList("image_urls", list)
                .withInt("current_image_position", 1)
                .withInt("showsavebutton", Keys.SHOW_SAVE_BUTTON)
                .navigation();

    }

    @Override
    protected void handleAddressMsg(GotyeMessage msg, ViewHolder holder, int position) {
        final GotyeMessage message = msg;
        // new String(byte[]) decodes the user data with the platform default charset before JSON
        // parsing. The map thumbnail URL is built from the parsed latitude and longitude, with the
        // default avatar passed as the placeholder.
        final IMAddressBean addressData = JsonUtil.parseObject(new String(message.getUserData()), IMAddressBean.class);
        ImageLoader.loadImage(holder.iv, IMUtil.getBaiduMapLocationUrl(addressData.getLat(), addressData.getLng()), R.mipmap.default_avtar);
        holder.tv.setText(addressData.getAddress());
        // direction 0: message sent by the current user
        if (getDirect(message) == 0) {
            // Only send-side holders look up ivStatus, which is why status display and the resend
            // tap stay inside the direction check. Tapping the status icon hands this message back
            // to the click listener for resending.
            handleMessageStatus(message, holder);
            holder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageItemClick != null) {
                        messageItemClick.onResendCLick(message);
                    }
                }
            });
        }
        // Tapping the avatar reports only the event, not which message it belongs to.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onChatTargetHeadClick();
                }
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onAddressClick(addressData);
                }

            }
        });
        // Returning true consumes the long press, so the plain click on the same thumbnail does
        // not also fire. The literal "1" and the adapter position are passed through unchanged.
        holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (messageItemLongClick != null) {
                    messageItemLongClick.onAddressLongClick(message, "1", position);
                }
                return true;
            }
        });

    }

    @Override
    protected void handleWeeklyMsg(GotyeMessage msg, ViewHolder holder, int position) {
        final GotyeMessage message = msg;
        final ImWeeklyBean imWeeklyBean = JsonUtil.parseObject(new String(message.getUserData()), ImWeeklyBean.class);
        // Nothing is bound when the payload does not parse to a bean. A null or empty field is
        // shown as an empty string.
        if (imWeeklyBean != null) {
            holder.tv.setText(TextUtils.isEmpty(imWeeklyBean.getTitle()) ? "" : imWeeklyBean.getTitle());
            holder.mTvTime.setText(TextUtils.isEmpty(imWeeklyBean.getTimeInterval()) ? "" : imWeeklyBean.getTimeInterval());
            holder.mTvContent.setText(TextUtils.isEmpty(imWeeklyBean.getSubTitle()) ? "" : imWeeklyBean.getSubTitle());
            String showPageUrl = imWeeklyBean.getShowPageUrl();
            if (!TextUtils.isEmpty(showPageUrl)) {
                // TextUtils.equals treats two null hosts as equal, so a URL with no host also gets
                // the parameters. For example, a same-host page that already has one query
                // parameter ends up with four, with user_id, um and token appended after it in
                // that order.
                Uri page = Uri.parse(showPageUrl);
                // The session goes only to the app server's own pages; a page elsewhere opens as
                // sent.
                final String webUrl = !TextUtils.equals(page.getHost(), Uri.parse(StatisConfig.getUrl()).getHost())
                        ? showPageUrl : page
                        .buildUpon()
                        .appendQueryParameter("user_id", UserInfo.userId)
                        .appendQueryParameter("um", UserInfo.um)
                        .appendQueryParameter("token", UserInfo.token)
                        .build()
                        .toString();
                // The final URL is worked out once per bind and captured by the listener, so
                // tapping a row opens the page of the message it currently shows.
                holder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/qdzs/h5")
                                .withString("_url", webUrl)
                                .navigation();
                    }
                });
            } else {
                // Clearing the listener stops a recycled row from opening a page that belonged to
                // the message it showed before.
                holder.mRoot.setOnClickListener(null);
            }

        }
    }

    @Override
    protected void handleHouseMsg(GotyeMessage msg, ViewHolder holder, int position) {
        final GotyeMessage message = msg;
        final IMHouseInfoBean houseData = JsonUtil.parseObject(new String(message.getUserData()), IMHouseInfoBean.class);
        // FIT_XY stretches the cover image to the view's bounds, and default_img is passed as the
        // placeholder resource.
        holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.loadImage(holder.iv, houseData.getImgUrl(), R.drawable.default_img);
        holder.tv.setText(houseData.getTitle());
        // The message type is compared against the string "2", so a null type simply takes the
        // else branch.
        if (String.valueOf(2).equals(houseData.getHouseMsgType())) {
            holder.tvHouseType.setText(houseData.getHouseType());
            // Price and unit are joined with no separator, for example price "300" and unit "万"
            // give "300万".
            holder.tvHousePrice.setText(houseData.getPrice() + houseData.getPriceUnit());
            holder.tvHouseRegion.setText(houseData.getRegion());
            holder.tvHouseSpace.setText(houseData.getArea());
        } else {
            holder.tvHouseType.setText(houseData.getHouseType());
            holder.tvHousePrice.setText(houseData.getPrice() + houseData.getPriceUnit());
            holder.tvHouseRegion.setText(houseData.getRegion());
            holder.tvHouseSpace.setText(houseData.getArea());
        }
        // Tapping the card hands the parsed bean to the click listener, and the same callback is
        // used by the house-detail card.
        holder.rlHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onHouseClick(houseData);
                }
            }
        });
        // As with addresses, status and resend apply only to the sender's copy, because the
        // receive holder has no ivStatus.
        if (getDirect(message) == 0) {
            handleMessageStatus(message, holder);
            holder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageItemClick != null) {
                        messageItemClick.onResendCLick(message);
                    }
                }
            });
        }
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onChatTargetHeadClick();
                }
            }
        });
        // Consumes the long press and reports the literal "2" with the row position, the same
        // values the second-hand list uses.
        holder.rlHouse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (messageItemLongClick != null) {
                    messageItemLongClick.onHouseLongClick(message, "2", position);
                }
                return true;
            }
        });
    }

    @Override
    protected void handleBlockMsg(GotyeMessage msg, ViewHolder holder, int position) {
        final GotyeMessage message = msg;
        IMBlockBean imBlockBean = JsonUtil.parseObject(new String(message.getUserData()), IMBlockBean.class);
        // The text comes from four string resources chosen by direction and the block flag. Only
        // "1" counts as blocking, and any other value, null included, shows the cancel text. For
        // example, a received message with block "0" shows receive_cancel_block_msg.
        if (getDirect(message) == 0) {
            if ("1".equals(imBlockBean.getBlock())) {
                holder.tv.setText(context.getString(R.string.send_block_msg));
            } else {
                holder.tv.setText(context.getString(R.string.send_cancel_block_msg));
            }
        } else {
            if ("1".equals(imBlockBean.getBlock())) {
                holder.tv.setText(context.getString(R.string.receive_block_msg));
            } else {
                holder.tv.setText(context.getString(R.string.receive_cancel_block_msg));
            }
        }
    }

    @Override
    protected void handleHouseIntentionMsg(GotyeMessage msg, ViewHolder holder, int position) {
        // Shows fixed text; the message payload is not read.
        holder.tv.setText("对方向你发送新的需求");
    }

    @Override
    protected void handleHouseDetailMsg(GotyeMessage msg, ViewHolder holder, final int position) {
        // position is declared final because the link listener below captures it.
        final GotyeMessage message = msg;
        final IMHouseInfoBean imAgentHouseInfoBean = JsonUtil.parseObject(new String(message.getUserData()), IMHouseInfoBean.class);
        ImageLoader.loadImage(holder.mRiAgentHousIcon, imAgentHouseInfoBean.getImgUrl(), R.drawable.default_img);
        holder.mTvHouseTitle.setText(imAgentHouseInfoBean.getTitle());
        holder.mTvHouseAddress.setText(imAgentHouseInfoBean.getRegion());
        holder.mTvHouseType.setText(imAgentHouseInfoBean.getHouseType());
        holder.mTvHousePrice.setText(imAgentHouseInfoBean.getPrice() + imAgentHouseInfoBean.getPriceUnit());
        holder.mTvHouseSpace.setText(imAgentHouseInfoBean.getArea());
        // There are two click targets. The link text reports the bean together with the row
        // position, and the whole card reports the bean alone through onHouseClick.
        holder.mTvSentHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onHouseLinkClick(imAgentHouseInfoBean, position);
                }
            }
        });
        holder.mRlAgentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onHouseClick(imAgentHouseInfoBean);
                }
            }
        });
    }

    @Override
    protected void handleEsfHouseMsg(GotyeMessage msg, ViewHolder holder, int position) {
        final GotyeMessage message = msg;
        final IMEsfMsgBean imEsfMsgBean = JsonUtil.parseObject(new String(message.getUserData()), IMEsfMsgBean.class);
        holder.mHouseRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // The nested adapter is created the first time a holder is bound. After that it is only
        // handed the new list, so a recycled row reuses the same adapter instance.
        if (holder.mHouseRecycleView.getAdapter() == null) {
            holder.mHouseRecycleView.setAdapter(new ImEsfHouseAdapter(context, imEsfMsgBean.getList()));
        } else {
            ((ImEsfHouseAdapter) holder.mHouseRecycleView.getAdapter()).setHouseList(imEsfMsgBean.getList());
        }
        if (getDirect(message) == 0) {
            handleMessageStatus(message, holder);
            holder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageItemClick != null) {
                        messageItemClick.onResendCLick(message);
                    }
                }
            });
            // The sender's copy never shows the top divider.
            holder.mTopDivider.setVisibility(View.GONE);
        } else {
            // For received copies, sop type 2 replaces the title with a fixed question text and
            // shows the divider. Any other type restores the layout's own title, which the receive
            // holder hook saved as a tag, because a recycled row may still carry the replaced
            // text.
            if (imEsfMsgBean.getSopType() == 2) {
                holder.mHouseMsgTitle.setText("我想了解下这个房源");
                holder.mTopDivider.setVisibility(View.VISIBLE);

            } else {
                holder.mHouseMsgTitle.setText((CharSequence) holder.mHouseMsgTitle.getTag(R.id.msg_title));
                holder.mTopDivider.setVisibility(View.GONE);
            }

        }
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItemClick != null) {
                    messageItemClick.onChatTargetHeadClick();
                }
            }
        });
        // Long-pressing the house block reports "2" and the position, as the house card does.
        holder.mLlHouse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (messageItemLongClick != null) {
                    messageItemLongClick.onHouseLongClick(message, "2", position);
                }
                return true;
            }
        });
    }

    @Override
    protected void handleSendBlockMsgViewHolder(ViewHolder holder, View view) {
        // The block bind writes only this text, so no other view is looked up.
        holder.tv = (TextView) view.findViewById(R.id.tv_block);
    }

    @Override
    protected void handleSendHouseMsgViewHolder(ViewHolder holder, View view) {
        // Besides the status, delivered and progress views that only the send layout has, every
        // view handleHouseMsg writes is looked up in both this hook and the receive one.
        holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_house_title);
        holder.ivStatus = (ImageView) view.findViewById(R.id.msg_status);
        holder.tvDelivered = (TextView) view.findViewById(R.id.tv_delivered);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
        holder.tvHouseRegion = (TextView) view.findViewById(R.id.tv_house_region);
        holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
        holder.rlHouse = (RelativeLayout) view.findViewById(R.id.rl_house);
        holder.tvHousePrice = (TextView) view.findViewById(R.id.tv_house_price);
        holder.tvHouseType = (TextView) view.findViewById(R.id.tv_house_type);
        holder.tvHouseSpace = (TextView) view.findViewById(R.id.tv_house_space);
    }

    @Override
    protected void handleSendAddressMsgViewHolder(ViewHolder holder, View view) {
        // Status and delivered views are looked up only on the send side, matching the direction
        // check in handleAddressMsg.
        holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_address);
        holder.ivStatus = (ImageView) view.findViewById(R.id.msg_status);
        holder.tvDelivered = (TextView) view.findViewById(R.id.tv_delivered);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
    }

    @Override
    protected void handleReceiveAddressMsgViewHolder(ViewHolder holder, View view) {
        // Omits ivStatus, which handleAddressMsg never touches for received messages.
        holder.iv = ((ImageView) view.findViewById(R.id.iv_sendPicture));
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_address);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
    }

    @Override
    protected void handleReceiveBlockMsgViewHolder(ViewHolder holder, View view) {
        holder.tv = (TextView) view.findViewById(R.id.tv_block);
    }

    @Override
    protected void handleReceiveHouseMsgViewHolder(ViewHolder holder, View view) {
        holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_house_title);
        holder.tvUserName = (TextView) view.findViewById(R.id.tv_userid);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
        holder.tvHouseRegion = (TextView) view.findViewById(R.id.tv_house_region);
        holder.tvHousePrice = (TextView) view.findViewById(R.id.tv_house_price);
        holder.tvHouseType = (TextView) view.findViewById(R.id.tv_house_type);
        holder.rlHouse = (RelativeLayout) view.findViewById(R.id.rl_house);
        holder.tvHouseSpace = (TextView) view.findViewById(R.id.tv_house_space);
    }

    @Override
    protected void handlerReceiveHouseIntentionViewHolder(ViewHolder holder, View view) {
        // The house-intention row reuses the tv_block id for its single text view.
        holder.tv = (TextView) view.findViewById(R.id.tv_block);
    }

    @Override
    protected void handlerRececiveHouseDetailViewHolder(ViewHolder holder, View view) {
        // These fields are read only by handleHouseDetailMsg, which uses no avatar or status
        // views, so none are looked up here.
        holder.mRlAgentRootView = (RelativeLayout) view.findViewById(R.id.house_layout);
        holder.mRiAgentHousIcon = (ImageView) view.findViewById(R.id.item_hft_secondary_resource_house_img);
        holder.mTvHouseTitle = (TextView) view.findViewById(R.id.item_hft_secondary_resource_location_tv);
        holder.mTvHouseAddress = (TextView) view.findViewById(R.id.item_hft_secondary_resource_street_tv);
        holder.mTvHouseType = (TextView) view.findViewById(R.id.item_hft_secondary_resource_housetype_tv);
        holder.mTvHousePrice = (TextView) view.findViewById(R.id.item_hft_secondary_resource_house_price_tv);
        holder.mTvSentHouse = (TextView) view.findViewById(R.id.sent_house);
        holder.mTvHouseSpace = (TextView) view.findViewById(R.id.house_space);
    }

    public String getHouseOtherInfo(IMHouseInfoBean imHouseInfoBean) {
        // Joins house type and area with a single "|". For example, type "2B" and area "80" give
        // "2B|80", and a null part becomes the text "null" through string concatenation.
        return imHouseInfoBean.getHouseType() + "|" + imHouseInfoBean.getArea();
    }

    @Override
    protected void handlerSendEsfHouseViewHolder(ViewHolder holder, View view) {
        holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_house_title);
        holder.ivStatus = (ImageView) view.findViewById(R.id.msg_status);
        holder.tvDelivered = (TextView) view.findViewById(R.id.tv_delivered);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
        holder.tvHouseRegion = (TextView) view.findViewById(R.id.tv_house_region);
        holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
        // The sent layout needs the title and divider views because handleEsfHouseMsg hides the
        // divider for the sender's copy.
        holder.mHouseMsgTitle = (TextView) view.findViewById(R.id.msg_title);
        holder.mHouseRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view_house);
        holder.mLlHouse = (LinearLayout) view.findViewById(R.id.ll_house);
        holder.mTopDivider = view.findViewById(R.id.item_im_divider);

    }

    @Override
    protected void handlerReceiveEsfHouseViewHolder(ViewHolder holder, View view) {
        holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tv = (TextView) view.findViewById(R.id.tv_house_title);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
        holder.tvUserName = (TextView) view.findViewById(R.id.tv_userid);
        holder.mHouseMsgTitle = (TextView) view.findViewById(R.id.msg_title);
        // Saves the inflated title text under the msg_title tag key once, at holder creation,
        // before any bind can overwrite it. handleEsfHouseMsg reads it back for messages whose sop
        // type is not 2.
        holder.mHouseMsgTitle.setTag(R.id.msg_title, holder.mHouseMsgTitle.getText());
        holder.mHouseRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view_house);
        holder.mLlHouse = (LinearLayout) view.findViewById(R.id.ll_house);
        holder.mTopDivider = view.findViewById(R.id.item_im_divider);
    }

    @Override
    protected void handlerReceiveWeeklyViewHolder(ViewHolder holder, View view) {
        // tv takes the report title, mTvTime the time interval, mTvContent the subtitle, and mRoot
        // is the view whose click opens the report page.
        holder.tv = (TextView) view.findViewById(R.id.tv_title);
        holder.ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
        holder.tvSendTime = (TextView) view.findViewById(R.id.timestamp);
        holder.mTvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.mTvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.mRoot = (LinearLayout) view.findViewById(R.id.root_layout);
    }
}
