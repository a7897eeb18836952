/*
 * Binds a list of chat messages to list rows, picking a row layout from the message kind (text,
 * image, voice or JSON-coded custom data) and from whether the sender is the logged-in user.
 * getView inflates a layout through createViewByMessage and fills a shared ViewHolder with the
 * views that layout holds. A per-kind handler then sets the content, timestamp, avatar, send
 * status and click listeners. Custom-data messages are classified by getUserDataMsgType, which
 * drives both the view type and the layout choice, while subclasses supply holder setup, binding
 * and image-click handling for them. The list passed in is edited in place by the add, update and
 * delete methods, and avatars come from a shared image cache keyed by user name or icon path.
 */
package com.pingan.im.imlibrary.business.p2p.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageStatus;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeUser;
import android.util.Log;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMAddressBean;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;
import com.pingan.im.imlibrary.util.IMBitmapUtil;
import com.pingan.im.imlibrary.util.IMEmojiParser;
import com.pingan.im.imlibrary.util.IMImageCache;
import com.pingan.im.imlibrary.util.IMTimeUtil;
import com.pingan.im.imlibrary.util.IMVoicePlayClickPlayListener;
import com.pingan.im.imlibrary.widget.IMimageView;
import com.fenralia.im.R;
import com.melbetor.android.library.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LibAbsChatPageAdapter extends BaseAdapter {

  /**
   * Seconds, since handleSendTime compares message dates directly and multiplies by 1000 only when
   * formatting; 5 * 60 gives 300.
   */
  private static final long FIVE_MINUES = 5 * 60; // 间隔时间
  /**
   * Values returned by getDirect, which returns the literals 0 and 1 that match these constants.
   */
  public static final int MESSAGE_DIRECT_SEND = 0;
  public static final int MESSAGE_DIRECT_RECEIVE = 1;
  /**
   * Must exceed the largest view type getItemViewType returns; the types run from 0 through 16, so
   * 17 slots are needed.
   */
  public static final int ITEM_TYPE_COUNT = 17;

  public static final int TYPE_RECEIVE_TEXT = 0;
  public static final int TYPE_RECEIVE_IMAGE = 1;
  public static final int TYPE_RECEIVE_VOICE = 2;
  public static final int TYPE_RECEIVE_ADDRESS = 3;
  public static final int TYPE_RECEIVE_HOUSE = 4;
  public static final int TYPE_RECEIVE_BLOCK = 5;
  public static final int TYPE_SEND_TEXT = 6;
  public static final int TYPE_SEND_IMAGE = 7;
  public static final int TYPE_SEND_VOICE = 8;
  public static final int TYPE_SEND_ADDRESS = 9;
  public static final int TYPE_SEND_HOUSE = 10;
  public static final int TYPE_SEND_BLOCK = 11;
  public static final int TYPE_HOUSE_INTENTION = 12;
  public static final int TYPE_HOUSE_FROMDETAIL = 13;
  public static final int TYPE_HOUSE_ESF = 1;
  public static final int TYPE_HOUSE_ZF = 2;
  public static final int  TYPE_RECEIVE_ESF_HOUSE=14;
  // 发送的二手房消息
  public static final int  TYPE_SEND_ESF_HOUSE=15;
  public static final int TYPE_RECEIVE_WEEKLY_MESSAGE = 16;
  /**
   * Returned for unknown message kinds and unclassified custom data; -1 equals
   * AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle rows of this type.
   */
  public static final int INVALID_TYPE = -1;
  /**
   * Obtained from IMImageCache.getInstance(); the keys used in this class are media paths, user
   * names and icon paths.
   */
  private IMImageCache cache = IMImageCache.getInstance();
  protected LayoutInflater inflater;
  private List<GotyeMessage> mMessageList;
  private AbsBaseChatPageFragment mChatPage;
  private IMApi api;
  /**
   * Compared by getDirect to tell sent messages from received ones; it is read once in the
   * constructor, so a later change of login is not seen.
   */
  private String currentLoginName;
  /**
   * Users fetched for group-chat rows; getCacheUser searches this list by name and updateUser
   * replaces entries in it.
   */
  private List<GotyeUser> locaUserList;
  /**
   * Users whose icon download setIconOfRoom has already requested, so that each one is requested
   * once.
   */
  private List<GotyeUser> updateUserIconList;
  public MessageItemClick messageItemClick;
  public MessageItemLongClick messageItemLongClick;
  /**
   * Index of the first house-link message in the list that refreshData is replacing, or -1 when
   * there is none.
   */
  private int houseLinkindex=-1;

  /**
   * The fragment must already be attached to an activity and a user must be logged in, because the
   * constructor reads the inflater and the login name at once.
   */
  public LibAbsChatPageAdapter(AbsBaseChatPageFragment mChatPage, List<GotyeMessage> mMessageList,
      MessageItemClick messageItemClick, MessageItemLongClick messageItemLongClick) {
    this.mChatPage = mChatPage;
    this.mMessageList = mMessageList;
    inflater = mChatPage.getActivity().getLayoutInflater();
    api = IMApi.getInstance();
    currentLoginName = api.getLoginUser().getName();
    this.messageItemClick = messageItemClick;
    this.messageItemLongClick = messageItemLongClick;
    locaUserList = new ArrayList<>();
    updateUserIconList = new ArrayList<>();
  }

  /**
   * Replaces an equal message at its current position, or appends the message when no element is
   * equal; for example, a resent message equal to the one at index 4 stays at index 4. The index
   * comes from indexOf, which returns the first equal element.
   */
  public void addMsgToBottom(GotyeMessage message) {
    int index = -1;
    for(GotyeMessage tmpMessage : mMessageList){
      index = message.equals(tmpMessage)?mMessageList.indexOf(message) : index;
    }

    if(index < 0){
      mMessageList.add(message);
    }else{
      mMessageList.remove(index);
      mMessageList.add(index,message);
    }
    notifyDataSetChanged();
  }

  /**
   * 消息状态更新
   */
  public void updateMessage(GotyeMessage message) {
    // Unlike addMsgToBottom, a message that is not already in the list is ignored rather than
    // appended.
    int indexOf = mMessageList.indexOf(message);
    if (indexOf >= 0){
      mMessageList.remove(indexOf);
      mMessageList.add(indexOf, message);
      notifyDataSetChanged();
    }
  }

  /**
   * Does the same replacement as updateMessage but without notifyDataSetChanged, so the caller
   * must refresh the list for the change to show.
   */
  public void updateChatMessage(GotyeMessage message) {
    if(mMessageList.contains(message)){
      int indexOf = mMessageList.indexOf(message);
      mMessageList.remove(indexOf);
      mMessageList.add(indexOf, message);
    }
  }

  /**
   * 删除某一条消息，更新列表
   * 
   * @param position
   */
  public void deleteMessage(int position) {
    // A position outside the list throws IndexOutOfBoundsException, as List.remove does.
    mMessageList.remove(position);
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mMessageList == null ? 0 : mMessageList.size();
  }

  @Override public GotyeMessage getItem(int position) {
    // Out-of-range positions return null; handleSendTime relies on this when it reads position - 1
    // for the first row.
    if (position >= 0 && position < mMessageList.size()) {
      return mMessageList.get(position);
    }
    return null;
  }

  @Override public long getItemId(int position) {
    // Row ids are positions, so an id follows the slot in the list rather than the message.
    return position;
  }

  /**
   * Maps the kind and direction to a view type; for example, a received image gives
   * TYPE_RECEIVE_IMAGE (1) and a sent image gives TYPE_SEND_IMAGE (7). The list reuses a row only
   * for rows of the same type, so this mapping must agree with the layout that createViewByMessage
   * inflates.
   */
  @Override public int getItemViewType(int position) {
    int type;
    GotyeMessage message = getItem(position);
    if (message.getType() == GotyeMessageType.GotyeMessageTypeText) { // 文本消息
      type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT;
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeImage) {// 图片消息
      type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_IMAGE : TYPE_SEND_IMAGE;
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeAudio) {// 语音消息
      type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_VOICE : TYPE_SEND_VOICE;
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeUserData) { // 自定义消息
      type = getUserDataMsgType(message);
    } else {
      type = INVALID_TYPE;
    }

    return type;
  }

  @Override public int getViewTypeCount() {
    return ITEM_TYPE_COUNT;
  }

  /**
   * Subclasses can override this to return a holder with extra fields; getView stores whatever it
   * returns as the row tag.
   */
  protected ViewHolder createViewHolder(){
    return new ViewHolder();
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    final GotyeMessage message = getItem(position);
    // 构造出holder
    if (convertView == null) {
      // A new row gets its layout and a holder filled with its views. The holder is stored as the
      // tag, so a recycled row of the same view type skips the findViewById calls.
      holder = createViewHolder();
      convertView = createViewByMessage(message, position);
      if (message.getType() == GotyeMessageType.GotyeMessageTypeImage) {// 图片消息
        handleImageMsgViewHolder(holder, convertView);
      } else if (message.getType() == GotyeMessageType.GotyeMessageTypeAudio) {// 语音消息
        handleAudioMsgViewHolder(holder, convertView);
      } else if (message.getType() == GotyeMessageType.GotyeMessageTypeText) {// 文本消息
        handleTextMsgViewHolder(holder, convertView);
      } else if (message.getType() == GotyeMessageType.GotyeMessageTypeUserData) { // 自定义消息
        // Custom data passes the message as well, because the subclass sets up its views according
        // to the data's type.
        handleUserDataViewHolder(message, holder, convertView);
      } else {
        // 其它类型消息，暂时展示为文字格式
        handleTextMsgViewHolder(holder, convertView);
      }
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    //给holder赋值
   if (message.getType() == GotyeMessageType.GotyeMessageTypeImage) {// 图片消息
      // Binding runs for new and recycled rows alike, so each handler must set every view it
      // shows, listeners included, instead of relying on what the previous row left behind.
      handleImageMessage(message, holder, position, convertView);
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeAudio) { // 语音消息
      handleVoiceMessage(message, holder, position, convertView);
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeText) { // 文本消息
      handleTextMessage(message, holder, position);
    } else if (message.getType() == GotyeMessageType.GotyeMessageTypeUserData) { // 自定义消息
      handleUserDataMessage(message, holder, position);
    } else {// 其它消息，暂时同文本消息处理
      handleTextMessage(message, holder, position);
    }
    return convertView;
  }

  /*
   * 设置头像的方法会根据不同的界面有所区别，所以重写上方View显示的时候可重写这个方法，其余部分一致
   */
  public void handleUserIcon(GotyeMessage message, ViewHolder holder) {
    // 设置用户头像，chatType 为 1 时是群聊
    if(AbsBaseChatPageFragment.chatType == 1) {
      // chatType is a static field on the fragment, so it applies to every adapter at once; in
      // group chat the sender's nickname is shown next to the avatar, while other chats show only
      // the avatar.
      setIconOfRoom(holder.tvUserName, holder.ivHead, message.getSender().getName(), cache);
    } else {
      setIcon(holder.ivHead, message.getSender().getName(), cache);
    }
  }

  /**
   * Fills the holder for text rows and for any kind without its own holder setup; a view that is
   * absent from the layout leaves its field null.
   */
  private void handleTextMsgViewHolder(ViewHolder holder, View convertView) {
    holder.pb = (ProgressBar)convertView.findViewById(R.id.pb_sending);
    holder.ivStatus = (ImageView)convertView.findViewById(R.id.msg_status);
    holder.ivHead = (ImageView)convertView.findViewById(R.id.iv_userhead);
    holder.tv = (TextView)convertView.findViewById(R.id.tv_chatcontent);
    holder.tvUserName = (TextView)convertView.findViewById(R.id.tv_userid);
    holder.tvDelivered = (TextView)convertView.findViewById(R.id.tv_delivered);
    holder.tvSendTime = (TextView)convertView.findViewById(R.id.timestamp);
  }

  /**
   * The text field filled here is the upload percentage label, not message text.
   */
  public void handleImageMsgViewHolder(ViewHolder holder, View convertView) {
    holder.mimageView = ((IMimageView)convertView.findViewById(R.id.iv_sendPicture));
    holder.ivHead = (ImageView)convertView.findViewById(R.id.iv_userhead);
    holder.tv = (TextView)convertView.findViewById(R.id.percentage);
    holder.pb = (ProgressBar)convertView.findViewById(R.id.progressBar);
    holder.ivStatus = (ImageView)convertView.findViewById(R.id.msg_status);
    holder.tvUserName = (TextView)convertView.findViewById(R.id.tv_userid);
    holder.tvDelivered = (TextView)convertView.findViewById(R.id.tv_delivered);
    holder.tvSendTime = (TextView)convertView.findViewById(R.id.timestamp);
  }

  /**
   * Voice rows also carry the unread marker and the extra-data label, which handleVoiceMessage
   * hides.
   */
  private void handleAudioMsgViewHolder(ViewHolder holder, View convertView) {
    holder.iv = ((ImageView)convertView.findViewById(R.id.iv_voice));
    holder.ivHead = (ImageView)convertView.findViewById(R.id.iv_userhead);
    holder.tv = (TextView)convertView.findViewById(R.id.tv_length);
    holder.pb = (ProgressBar)convertView.findViewById(R.id.pb_sending);
    holder.ivStatus = (ImageView)convertView.findViewById(R.id.msg_status);
    holder.tvUserName = (TextView)convertView.findViewById(R.id.tv_userid);
    holder.ivReadStatus = (ImageView)convertView.findViewById(R.id.iv_unread_voice);
    holder.extraData = (TextView)convertView.findViewById(R.id.extra_data);
    holder.tvDelivered = (TextView)convertView.findViewById(R.id.tv_delivered);
    holder.tvSendTime = (TextView)convertView.findViewById(R.id.timestamp);
  }

  private void handleImageMessage(final GotyeMessage message, final ViewHolder holder, final int position,
      View convertView) {
    handleUserIcon(message, holder);
    // The placeholder is set first because the row may be recycled from another image;
    // setImageMessage replaces it only when it finds a bitmap.
    holder.mimageView.setImageResource(R.mipmap.chat_image_pressed);
    setImageMessage(holder.mimageView, message, holder);
    handleSendTime(position, holder.tvSendTime);
    // Sent rows get a resend click on the status icon, and received rows get an avatar click
    // instead. Listeners are set on every bind so that a recycled row never acts on the previous
    // message.
    if (getDirect(message) == MESSAGE_DIRECT_SEND) {// 发送,显示发送状态
      handleMessageStatus(message, holder);
      holder.ivStatus.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (messageItemClick != null) {
            messageItemClick.onResendCLick(message);
          }
        }
      });
    } else {// 接收,点击头像
      holder.ivHead.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View arg0) {
          if (messageItemClick != null) {
            messageItemClick.onChatTargetHeadClick();
          }
        }
      });
    }

    holder.mimageView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View arg0) {
        if (messageItemLongClick != null) {
          messageItemLongClick.onImageLongClick(message, "5", position);
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
      }
    });
  }

  private void handleTextMessage(final GotyeMessage message, final ViewHolder holder, final int position) {
    handleUserIcon(message, holder);
    handleSendTime(position, holder.tvSendTime);
    // The extra-data bytes are turned into a string with the platform default charset. When extra
    // data is present it is appended after the body without emoji conversion, so emoji conversion
    // happens only for plain text that has no extra data.
    String extra = message.getExtraData()==null?null: new String(message.getExtraData());
    if(!TextUtils.isEmpty(extra)){
      if(message.getType() == GotyeMessageType.GotyeMessageTypeText){
        holder.tv.setText(message.getText() + "\n额外数据："+extra);
      }else {
        // Reached for kinds other than text that getView routes to this handler; their user-data
        // bytes are shown as text.
        holder.tv.setText("自定义消息："+new String(message.getUserData())+"\n额外数据："+extra);
      }

    }else{
      if(message.getType() == GotyeMessageType.GotyeMessageTypeText){
        holder.tv.setText(IMEmojiParser.getInstance(mChatPage.getActivity().getApplicationContext()).convertToEmoji(message.getText()));
      }else {
        holder.tv.setText("自定义消息："+new String(message.getUserData()));
      }

    }
    if (getDirect(message) == MESSAGE_DIRECT_SEND) {// 发送,显示发送状态
      handleMessageStatus(message, holder);
      holder.ivStatus.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (messageItemClick != null) {
            messageItemClick.onResendCLick(message);
          }
        }
      });
    } else {// 接收,点击头像
      holder.ivHead.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View arg0) {
          if (messageItemClick != null) {
            messageItemClick.onChatTargetHeadClick();
          }
        }
      });
    }
    holder.tv.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        if (messageItemLongClick != null) {
          messageItemLongClick.onTextLongCLick(message, "4", position);
        }
        return true;
      }
    });
  }

  private void handleVoiceMessage(final GotyeMessage message, ViewHolder holder, final int position,
      View convertView) {
    handleUserIcon(message, holder);
    handleSendTime(position, holder.tvSendTime);
    // The duration comes from the message media and is formatted by TimeUtil for the length label.
    holder.tv.setText(TimeUtil.getVoiceTime(message.getMedia().getDuration()));
    // 音频消息 播放语音动画
    holder.iv.setOnClickListener(
        new IMVoicePlayClickPlayListener(message, holder.iv, this, mChatPage));
    holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View arg0) {
        if (messageItemLongClick != null) {
          messageItemLongClick.onVoiceLongClick(message, "6", position);
        }
        return true;
      }
    });
    // A row counts as playing when isPlaying matches it against the fragment's playing id, so once
    // playback moves on, a rebind shows the static icon. The icon set for a playing row must be an
    // animation, since it is cast to AnimationDrawable and started.
    if (isPlaying(message)) {
      if (getDirect(message) == MESSAGE_DIRECT_RECEIVE) {
        holder.iv.setImageResource(R.drawable.voice_from_icon);
      } else {
        holder.iv.setImageResource(R.drawable.voice_to_icon);
      }
      AnimationDrawable drawable = (AnimationDrawable)holder.iv.getDrawable();
      drawable.start();
    } else {
      if (getDirect(message) == MESSAGE_DIRECT_RECEIVE) {
        holder.iv.setImageResource(R.drawable.chat_anim_voice_3);
      } else {
        holder.iv.setImageResource(R.drawable.chat_anim_voice_white_3);
      }
    }
    // The extra-data label is hidden on every voice row.
    holder.extraData.setVisibility(View.GONE);// 暂时隐藏
    // Only received voice rows use the unread marker: it is visible for GotyeMessageStatusUnread
    // and otherwise INVISIBLE, which keeps its space in the layout.
    if (getDirect(message) == MESSAGE_DIRECT_RECEIVE) {// 接收的消息
      // 听没听过标志
      if (message.getStatus() == GotyeMessageStatus.GotyeMessageStatusUnread) {
        holder.ivReadStatus.setVisibility(View.VISIBLE);
      } else {
        holder.ivReadStatus.setVisibility(View.INVISIBLE);
      }
      holder.ivHead.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View arg0) {
          if (messageItemClick != null) {
            messageItemClick.onChatTargetHeadClick();
          }
        }
      });
    } else {
      holder.ivStatus.setOnClickListener(new View.OnClickListener() {//点击重发
        @Override public void onClick(View v) {
          if (messageItemClick != null) {
            messageItemClick.onResendCLick(message);
          }
        }
      });
      // 消息发送状态
      handleMessageStatus(message, holder);
      // 音频发送状态，判断是否正在下载中.
      switch (message.getMedia().getStatus()) {// 下载中
        // This sets the progress bar from the media download state after handleMessageStatus has
        // run, so it overrides that choice; for example, a sent message with status Sending whose
        // media is not downloading ends with the bar hidden.
        case MEDIA_STATUS_DOWNLOADING:
          holder.pb.setVisibility(View.VISIBLE);
          break;
        default:
          holder.pb.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only the sending state shows the progress bar, and only a failed send shows the status icon
   * that the handlers use as a resend button. Every state hides the delivered label, which some
   * layouts lack, so it is null-checked.
   */
  public void handleMessageStatus(GotyeMessage message, ViewHolder holder) {
    switch (message.getStatus()) {
      case GotyeMessageStatusSent:// 发送成功
        holder.pb.setVisibility(View.GONE);
        holder.ivStatus.setVisibility(View.GONE);
        if (holder.tvDelivered != null) {
          holder.tvDelivered.setVisibility(View.GONE);
        }
        break;
      case GotyeMessageStatusSendingFailed:// 发送失败
        holder.pb.setVisibility(View.GONE);
        holder.ivStatus.setVisibility(View.VISIBLE);
        if (holder.tvDelivered != null) {
          holder.tvDelivered.setVisibility(View.GONE);
        }
        break;
      case GotyeMessageStatusSending:// 发送中
        holder.pb.setVisibility(View.VISIBLE);
        holder.ivStatus.setVisibility(View.GONE);
        if (holder.tvDelivered != null) {
          holder.tvDelivered.setVisibility(View.GONE);
        }
        break;
      default:
        holder.pb.setVisibility(View.GONE);
        holder.ivStatus.setVisibility(View.GONE);
        if (holder.tvDelivered != null) {
          holder.tvDelivered.setVisibility(View.GONE);
        }
    }
  }

  private boolean isPlaying(GotyeMessage message) {
    // A message is playing when its database id equals the id the fragment reports as playing.
    return message.getDbId() == mChatPage.getPlayingId();
  }

  /**
   * 加载出消息item布局
   * 
   * @return
   */
  private View createViewByMessage(GotyeMessage message, int position) {
    // Layouts are inflated without a parent, so layout parameters that depend on a parent are not
    // applied to the root.
    View view = null;
    switch (message.getType()) {
      case GotyeMessageTypeImage:
        // 图片
        view = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? inflater
            .inflate(R.layout.lib_item_chat_row_received_picture, null)
            : inflater.inflate(R.layout.lib_item_chat_row_sent_picture, null);
        break;
      case GotyeMessageTypeAudio:
        // 语音
        view = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? inflater
            .inflate(R.layout.lib_item_chat_row_received_voice, null)
            : inflater.inflate(R.layout.lib_item_chat_row_sent_voice, null);
        break;
      // When getUserDataMsgLayout returns null, a picture layout is used. When it returns a view,
      // it is called a second time, and the view from that second call is the one returned.
      case GotyeMessageTypeUserData:
        // 自定义消息，交给业务方加载对应的布局，若没有处理，则按照直接 展示为图片格式
         view = getUserDataMsgLayout(message)==null? getDirect(message) == MESSAGE_DIRECT_RECEIVE
             ? inflater.inflate(R.layout.lib_item_chat_row_received_picture, null)
             : inflater.inflate(R.layout.lib_item_chat_row_sent_picture, null): getUserDataMsgLayout(message);
        break;
      default:
        // 文字
        view = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? inflater
            .inflate(R.layout.lib_item_chat_row_received_message, null)
            : inflater.inflate(R.layout.lib_item_chat_row_sent_message, null);
        break;
    }
    return view;
  }

  /**
   * 展示图片
   */
  private void setImageMessage(final ImageView view, final GotyeMessage msg,
      final ViewHolder holder) {
    // The cache is keyed by the media path. A miss with a null path leaves the placeholder and the
    // progress bar as they were.
    Bitmap bitmap = cache.get(msg.getMedia().getPath());
    if (bitmap != null) {
      // 缓存中有图片
      view.setImageBitmap(bitmap);
      holder.pb.setVisibility(View.GONE);
    } else {
      if (msg.getMedia().getPath() != null) {
        // 从路径中构建出图片
        bitmap = IMBitmapUtil.getBitmap(msg.getMedia().getPath());
        if (bitmap != null) {
          view.setImageBitmap(bitmap);
          cache.put(msg.getMedia().getPath(), bitmap);
        }
        holder.pb.setVisibility(View.GONE);
      }
    }
    // 点击图片,查看大图
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the file from getPathEx, a different path from the one shown in the row. When that
        // file does not exist yet, the tap only asks the API to download the media, and a later
        // tap opens it.
        String imgpath = msg.getMedia().getPathEx();
        if (!TextUtils.isEmpty(imgpath) && new File(imgpath).exists()) {//图片已下载
          onImageClick(imgpath);
        } else {//图片未下载
          api.downloadMediaInMessage(msg);
        }
      }
    });
  }

  /**
   * 获取消息状态,即接收到的消息 或者是由我发送的消息
   * 
   * @param message
   *            消息对象
   * @return MESSAGE_DIRECT_RECEIVE 表示接收的消息, MESSAGE_DIRECT_SEND 表示
   *         由当前用户发送的消息
   */
  public int getDirect(GotyeMessage message) {
    // Returns 0 when the sender name equals the login name and 1 otherwise, which matches
    // MESSAGE_DIRECT_SEND and MESSAGE_DIRECT_RECEIVE.
    return message.getSender().getName().equals(currentLoginName) ? 0 : 1;
  }

  /**
   * 显示时间,只显示发送时间超过5分钟的消息
   * 
   * @param position
   * @param tv
   */
  public void handleSendTime(int position, TextView tv) {
    // 取出上一条时间
    GotyeMessage previousMessage = getItem(position); // 这一条
    // Example: dates of 1000 and 1301 seconds differ by 301, which is more than 300, so the time
    // formatted from 1301000 ms is shown; a gap of exactly 300 hides it. The first row has no
    // previous item, since getItem(-1) is null, and shows its time.
    GotyeMessage preMessage = getItem(position - 1); // 上一条
    if (previousMessage != null && preMessage != null) {
      if (previousMessage.getDate() - preMessage.getDate() > FIVE_MINUES) {
        tv.setText(IMTimeUtil.getTimeFormatString(previousMessage.getDate() * 1000L));
        tv.setVisibility(View.VISIBLE);
      } else {
        tv.setVisibility(View.GONE);
      }
    } else if (preMessage == null) {// 无上一条,说明是这段对话的第一条
      tv.setText(IMTimeUtil.getTimeFormatString(previousMessage.getDate() * 1000L));
      tv.setVisibility(View.VISIBLE);
    } else {
      tv.setVisibility(View.GONE);
    }
  }

  /**
   * 设置用户头像
   * 
   * @param iv_head
   * @param username
   * @param cache
   */
  public void setIcon(ImageView iv_head, String username, IMImageCache cache) {
    // Lookup runs in three steps: a bitmap cached under the user name, then one cached under the
    // icon path, then one decoded from the icon path. A bitmap found in the later steps is stored
    // under the user name, so the next bind stops at the first step; every other case shows the
    // default avatar.
    Bitmap bitmap = cache.get(username);
    if (bitmap != null) {// 直接加载缓存里是的图片
      iv_head.setImageBitmap(bitmap);
    } else {
      GotyeUser tmpContact = new GotyeUser();
      tmpContact.setName(username);
      GotyeUser contact = IMApi.getInstance().getUserDetail(tmpContact, false);
      if (contact != null && contact.getIcon() != null) {
        Bitmap bit = cache.get(contact.getIcon().getPath());
        if (bit != null) {
          iv_head.setImageBitmap(bit);
          cache.put(username, bit);
        } else {
          // 从路径中构建出头像
          bit = IMBitmapUtil.getBitmap(contact.getIcon().getPath());
          if (bit != null) {
            iv_head.setImageBitmap(bit);
            cache.put(username, bit);
          } else {
            iv_head.setImageResource(R.mipmap.default_avtar);
          }
        }
      } else {// 默认头像
        iv_head.setImageResource(R.mipmap.default_avtar);
      }
    }
  }

  /**
   * 根据用户名 返回缓存中的 用户
   */
  private GotyeUser getCacheUser(String name) {
    // Linear search that returns the first entry with that non-empty name, or null.
    GotyeUser tmpUser = null;
    for (GotyeUser _user : locaUserList) {
      if (_user != null && !TextUtils.isEmpty(_user.getName()) && _user.getName().equals(name)) {
        tmpUser = _user;
        break;
      }
    }
    return tmpUser;
  }

  /***
   * 替换缓存中的同名用户并刷新列表
   */
  public void updateUser(GotyeUser tmpUser) {
    // Removes the last entry with the same name, appends the new user, and notifies the list so
    // that group rows rebind and setIconOfRoom picks up the new nickname. A bitmap already cached
    // under that user name is still shown first.
    int userIndex = -1;
    for (int i = 0; i < locaUserList.size(); i++) {
      GotyeUser _user = locaUserList.get(i);
      if (_user != null && !TextUtils.isEmpty(_user.getName()) && _user.getName().equals(tmpUser.getName())) {
        userIndex = i;
      }
    }
    if (userIndex >= 0 && userIndex < locaUserList.size()) {
      locaUserList.remove(userIndex);
    }
    locaUserList.add(tmpUser);
    notifyDataSetChanged();
  }

  /**
   * 设置用户头像,群聊中的消息展示
   * 
   * @param tvUsername
   * @param imageview
   * @param username
   * @param cache
   */
  public void setIconOfRoom(TextView tvUsername, ImageView imageview, String username, IMImageCache cache) {
    // A user not yet in the list is fetched and added even when no detail comes back, so later
    // binds reuse that name-only user until updateUser replaces it.
    GotyeUser tmpContact = getCacheUser(username);
    if (tmpContact == null) {
      tmpContact = new GotyeUser();
      tmpContact.setName(username);
      GotyeUser detail = IMApi.getInstance().getUserDetail(tmpContact, true);
      if (detail != null) {
        tmpContact = detail;
      }
      locaUserList.add(tmpContact);
    }
    if (tvUsername != null) {// 自定义消息 群聊消息不显示 名字
      tvUsername.setVisibility(View.VISIBLE);
      // Nicknames that start with "hft_" are shown as the anonymous-user label; a null nickname is
      // passed to setText unchanged.
      if(tmpContact.getNickname() != null && tmpContact.getNickname().startsWith("hft_")){
        tvUsername.setText("匿名用户");  
      }else{
        tvUsername.setText(tmpContact.getNickname());
      }
    }
    // Uses the same three-step lookup as setIcon: the user name, then the icon path, then decoding
    // from the icon path.
    Bitmap bitmap = cache.get(username);
    if (bitmap != null) {// 直接加载缓存里是的图片
      Log.i("IM", "setIconOfRoombit is not null");
      imageview.setImageBitmap(bitmap);
    } else {
      // 重新加载图片
      if (tmpContact != null && tmpContact.getIcon() != null) {
        Bitmap bit = cache.get(tmpContact.getIcon().getPath());
        if (bit != null) {
          Log.i("IM", "setIconOfRoomgetPath is not null");
          imageview.setImageBitmap(bit);
          cache.put(username, bit);
        } else {
          bit = IMBitmapUtil.getBitmap(tmpContact.getIcon().getPath());
          if (bit != null) {
            Log.i("IM", "setIconOfRoomgetBitmap is not null");
            imageview.setImageBitmap(bit);
            cache.put(username, bit);
          } else {
            Log.i("IM", "setIconOfRoomgetBitmap is not null");
            // The user is recorded after the first download request, so later binds of rows from
            // that sender do not repeat it; contains relies on GotyeUser equality.
            if (!updateUserIconList.contains(tmpContact)) {
              IMApi.getInstance().downloadMedia(tmpContact.getIcon());
              updateUserIconList.add(tmpContact);
            }
            imageview.setImageResource(R.mipmap.default_avtar);
          }
        }
      } else {
        // When the user has no icon yet, the user detail is requested again, but its result is not
        // used in this call.
        IMApi.getInstance().getUserDetail(tmpContact, true);
      }
    }
  }

  /**
   * item里面出现文字,图片等点击事件
   */

  public interface MessageItemClick {

    /**
     * 重发按钮点击事件
     * 
     * @param message
     */
    void onResendCLick(GotyeMessage message);

    /**
     * 申请看房里包含的房源链接
     */
    void onHouseLinkClick(IMHouseInfoBean tmp, int index);

    /**
     * Called when the avatar of a received message is tapped.
     */
    void onChatTargetHeadClick();

    /**
     * 点击地图消息
     * 
     * @param IMAddressBean
     *            地址
     */
    void onAddressClick(IMAddressBean IMAddressBean);

    /**
     * 点击房源消息
     * 
     * @param IMHouseInfoBean
     *            房源
     */
    void onHouseClick(IMHouseInfoBean IMHouseInfoBean);
  }

  /**
   * Each method receives the message, a type string chosen by the row handler in this class ("4"
   * for text, "5" for image, "6" for voice) and the row position.
   */
  public interface MessageItemLongClick {

    /**
     * 文字消息长按
     */
    void onTextLongCLick(GotyeMessage message, String type, int position);

    /**
     * 图片消息长按
     */
    void onImageLongClick(GotyeMessage message, String type, int position);

    /**
     * 语音消息长按
     */
    void onVoiceLongClick(GotyeMessage message, String type, int position);

    /**
     * 地址消息长按
     */
    void onAddressLongClick(GotyeMessage message, String type, int position);
    /**
     * 申请看房消息长按
     */
    void onHouseLongClick(GotyeMessage message, String type, int position);
  }

  /**
   * ****************** 以下为类 内部类 ********************
   */

  /**
   * 各类消息共用的HolderView
   */

  public static class ViewHolder {
    /**
     * One holder serves every row kind. Each holder-setup method fills only the fields its layout
     * has and the rest stay null, so a handler may touch only the fields set up for its kind.
     */
    public ImageView iv;
    public ImageView ivHead;
    public ImageView ivReadStatus;
    public TextView tv;
    public ProgressBar pb;
    public ImageView ivStatus;
    public TextView tvSendTime;
    public TextView tvUserName;
    public TextView extraData;
    public TextView tvDelivered;
    public IMimageView mimageView;

    //地址消息
    public LinearLayout mRoot;
    public TextView mTvContent;

    //二手房消息
    public LinearLayout mLlHouse;
    public RelativeLayout mRlAgentRootView;
    public TextView mTvTime;
    public TextView mTvSentHouse;
    public View mTopDivider;
    //房源消息
    public RelativeLayout rlHouse;
    public ImageView mRiAgentHousIcon;
    public TextView mHouseMsgTitle;
    public TextView tvHouseType;
    public TextView tvHouseSpace;
    public TextView tvHousePrice;
    public TextView tvHouseRegion;
    //租房消息
    public  RecyclerView mHouseRecycleView;
    //售房消息
    public TextView mTvHouseTitle;
    public TextView mTvHouseType;
    public TextView mTvHouseSpace;
    public TextView mTvHousePrice;
    public TextView mTvHouseAddress;
  }

  public void refreshData(List<GotyeMessage> messageList) {
    // setHouseLinkindex must run before the field is replaced, because it reads the old list to
    // find the house-link message and inserts that message into the new list.
    setHouseLinkindex(messageList);
    this.mMessageList = messageList;
    notifyDataSetChanged();
  }

  private void setHouseLinkindex(List<GotyeMessage> messageList) {
    // Searches the current list, not the argument, for the first message classified as
    // TYPE_HOUSE_FROMDETAIL (13).
    houseLinkindex = -1;
    for (GotyeMessage message:mMessageList) {
     if (13== getUserDataMsgType(message)){
         houseLinkindex=mMessageList.indexOf(message);
       break;
     }
    }
    if (houseLinkindex>-1){
      GotyeMessage houseMessage=mMessageList.get(houseLinkindex);
      // Splices the remembered house-link message into the new list at the same distance from its
      // end as in the old list. With an old size of 10, a link at 3 and a new size of 20, the
      // index is 20 - 9 + 3 = 14. houseLinkindex is reset when the current list has no house-link
      // message, and an index outside the new list is skipped.
      int index=messageList.size()-(mMessageList.size()-1)+houseLinkindex;
      if (index >= 0 && index <= messageList.size()) {
        messageList.add(index,houseMessage);
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // 自定义消息处理
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 处理自定义消息的item信息 业务方 实现
   *
   * @param message
   * @param viewHolder
   * @param position
   */
  public abstract void handleUserDataMessage(GotyeMessage message, ViewHolder viewHolder,
                                             int position);

  /**
   * 获得自定义消息的布局文件
   *
   * @return 对应的布局，未识别的类型返回 null
   */
   protected View getUserDataMsgLayout(GotyeMessage message) {
     // Returns null when user data is missing and for types without a layout, including
     // INVALID_TYPE; createViewByMessage then falls back to a picture layout.
     View view = null;
     if (message != null && message.getUserData() != null) {
       switch (getUserDataMsgType(message)) {
         case TYPE_SEND_BLOCK:
           view = inflater.inflate(R.layout.lib_item_chat_row_sent_block,
                   null); // 楼盘消息（右）
           break;
         case TYPE_SEND_HOUSE:
           view = inflater.inflate(R.layout.lib_item_chat_row_sent_house_info,
                   null); // 房源消息（右）
           break;
         case TYPE_SEND_ADDRESS:
           view = inflater.inflate(R.layout.lib_item_chat_row_sent_address, null); //地址消息（右）
           break;
         case TYPE_SEND_ESF_HOUSE:
           view=inflater.inflate(R.layout.lib_item_chat_row_sent_esf_house_info,null);//售房消息(右)
             break;
         case TYPE_RECEIVE_BLOCK:
           view = inflater.inflate(R.layout.lib_item_chat_row_received_block, null); // 楼盘消息（左）
           break;
         case TYPE_RECEIVE_HOUSE:
           view = inflater.inflate(R.layout.lib_item_chat_row_received_house_info, null); // 房源消息（左）
           break;
         case TYPE_RECEIVE_ADDRESS:
           view = inflater.inflate(R.layout.lib_item_chat_row_received_address, null); //地址消息（左）
           break;
         case TYPE_RECEIVE_ESF_HOUSE:
           view=inflater.inflate(R.layout.lib_item_chat_row_received_esf_house_info, null);//售房消息(左)
           break;
         case TYPE_HOUSE_INTENTION:
           // TYPE_HOUSE_INTENTION reuses the sent block layout.
           view = inflater.inflate(R.layout.lib_item_chat_row_sent_block, null); // 卖房[意向房源]（右）
         break;
         case TYPE_HOUSE_FROMDETAIL://房源链接
           view = inflater.inflate(R.layout.lib_item_chat_houselink, null);//房源链接
           break;
         case TYPE_RECEIVE_WEEKLY_MESSAGE :
           view = inflater.inflate(R.layout.lib_item_chat_weekly_message, null);   // 站内信
           break;
         default:
           break;
       }
     }
     return view;
   }

  /**
   * 处理自定义的布局
   *
   * @param message
   * @param viewHolder
   */
  protected abstract void handleUserDataViewHolder(GotyeMessage message, ViewHolder viewHolder, View convertView);

  public int getUserDataMsgType(GotyeMessage message) {
    int type = INVALID_TYPE;
    if (message != null && message.getUserData() != null) {
      // The bytes are decoded with the default charset and parsed as JSON; optString gives an
      // empty string when "_type" is absent, which falls through to INVALID_TYPE. Example:
      // {"_type":"1"} sent by the current user gives TYPE_SEND_ADDRESS (9).
      String userData = new String(message.getUserData());
      try {
        JSONObject jsonObject = new JSONObject(userData);
        String msgType = jsonObject.optString("_type");
        switch (msgType) {
          case "1"://地址
            type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_ADDRESS
                    : TYPE_SEND_ADDRESS;
            break;
          case "5"://房源
            // For house types "5" and "2", direction is ignored when "fromHouseDetail" reads as
            // "true", giving TYPE_HOUSE_FROMDETAIL on both sides; optString turns a JSON boolean
            // true into "true" as well.
            type = "true".equals(jsonObject.optString("fromHouseDetail"))?TYPE_HOUSE_FROMDETAIL:getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_HOUSE
                    : TYPE_SEND_HOUSE;
            break;
          case "2"://房源
            type = "true".equals(jsonObject.optString("fromHouseDetail"))?TYPE_HOUSE_FROMDETAIL:getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_HOUSE
                    : TYPE_SEND_HOUSE;
            break;
          case "6":
          case "7":
          case "8":
            // Types "6", "7" and "8" all map to this one type regardless of direction.
            type = TYPE_RECEIVE_WEEKLY_MESSAGE;
            break;
          case "3"://楼盘
            type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_RECEIVE_BLOCK : TYPE_SEND_BLOCK;
            break;
          case "4"://卖房（右）
            // Type "4" is classified only when received; a sent one becomes INVALID_TYPE.
            type = getDirect(message) == MESSAGE_DIRECT_RECEIVE ? TYPE_HOUSE_INTENTION
                    : INVALID_TYPE;
            break;
          default:
            type = INVALID_TYPE;
            break;
        }
      } catch (JSONException e) {
        // Data that cannot be parsed leaves type at INVALID_TYPE.
        e.printStackTrace();
      }
    } else {
      type = INVALID_TYPE;
    }
    return type;
  }

  ///////////////////////////////////////////////////////////////////////////
  // end
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 图片点击事件，业务方实现
   */
  protected abstract void onImageClick(String path);
}
