/*
 * Base chat screen for one-to-one or group chat: it inflates the chat layout, reads the chat
 * target from the fragment arguments, and drives the input bar (text, press-to-talk voice, a
 * two-page emoji pager, an expandable "more" panel) and the message list. onCreateView runs
 * initId, then initView, then wires the presenter and finally calls aftergetMessage; the presenter
 * then reports back through the IChatPageView callbacks such as onGetMessageList, onReceiveMessage
 * and onStopTalk. Every send goes through the IMApi singleton and is also appended to the list
 * adapter at once. The static chatType, set in onCreateView, decides whether chatUser or chatGroup
 * is the target. Subclasses supply icons, the adapter, the presenter, dialogs and the title.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeGroup;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.gotye.api.WhineMode;
import android.util.Log;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMBlockBean;
import com.pingan.im.imlibrary.business.bean.IMEsfMsgBean;
import com.pingan.im.imlibrary.business.bean.IMEventActionBean;
import com.pingan.im.imlibrary.business.bean.IMHouseInfoBean;
import com.pingan.im.imlibrary.business.p2p.activity.ChatMenu;
import com.pingan.im.imlibrary.business.p2p.adapter.EmotionsAdapter;
import com.pingan.im.imlibrary.business.p2p.adapter.EmotionsPagerAdapter;
import com.pingan.im.imlibrary.business.p2p.adapter.LibAbsChatPageAdapter;
import com.pingan.im.imlibrary.business.p2p.presenter.IChatPagePresenter;
import com.pingan.im.imlibrary.business.p2p.view.IChatPageView;
import com.pingan.im.imlibrary.util.IMEmojiParser;
import com.pingan.im.imlibrary.util.IMSendImageMessageTask;
import com.pingan.im.imlibrary.util.IMUtil;
import com.pingan.im.imlibrary.util.IMVoicePlayClickPlayListener;
import com.pingan.im.imlibrary.util.ShowMoreViewAnimUtil;
import com.pingan.im.imlibrary.util.URIUtil;
import com.fenralia.im.R;
import com.melbetor.android.library.util.JsonUtil;
import com.melbetor.android.library.util.UIUtil;
import com.melbetor.android.library.widget.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天页面的基类
 */
public abstract class AbsBaseChatPageFragment extends Fragment implements  LibAbsChatPageAdapter.MessageItemClick
        , LibAbsChatPageAdapter.MessageItemLongClick
        , IChatPageView {
    /**
     * Pulling this layout down reloads the history through the refresh listener set in initView.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /*** 聊天列表 */
    ListView listView;
    /*** 语音发送按钮 */
    TextView voiceTextChange;
    /*** 语音录制提醒图片 */
    ImageView micImage;
    /*** 按住说话 */
    Button pressToVoice;
    /*** 输入框 */
    EditText textMessage;
    /*** 更多按钮 */
    TextView showMoreType;
    /*** 录音录制提示 */
    TextView recordingHint;
    /*** 发送消息按钮 */
    Button btnSend;
    /*** 语音时间容器 */
    RelativeLayout recordingContainer;
    /*** 表情容器 */
    RelativeLayout emotionsLayout;
    /*** 表情滑动容器 */
    ViewPager emotionsView;
    /*** 标准表情按钮 */
    TextView emotionNotmal;
    /*** 聊天标题 */
    private String tittleChatName;
    /*** 选中表情按钮 */
    TextView emotionChecked;
    /*** 表情圆圈滑动标识 */
    CirclePageIndicator mIndicator;
    /*** 底部相关更多功能 */
    LinearLayout mMoreContainer;
    /**
     * Created only when onCreateView accepts the chat target, and null otherwise; this is why
     * onDestroy and the long-click handlers check it before use.
     */
    IChatPagePresenter mChatPagePresenter;
    protected int mTopviewType;
    /*** 底部输入容器 */
    LinearLayout mBottomLayout;
    /*** 是否取消录音 */
    public boolean isCancleVoice = true;
    /*** 聊天类型 */
    public static int chatType = 0;
    /*** 单聊标志 */
    public static final int CHAT_USER = 0;
    /*** 群聊标志 */
    public static final int CHAT_GROUP = 1;
    /*** 当前聊天单元 */
    public GotyeUser chatUser;
    /**
     * A non-null group in the arguments makes this page a group chat, even when a user was passed
     * as well.
     */
    public GotyeGroup chatGroup;
    /**
     * Bound to the looper of the thread that constructs the fragment; refreshToTail uses it for
     * its delayed and chained scroll steps.
     */
    private Handler handler = new Handler();
    /**
     * Id of the voice message now playing; onPlayStop resets it to -1 through setPlayingId.
     */
    private long playingId;

    /**
     * Read from the "userID" argument; only the value 0 lets the page initialise.
     */
    int userId;
    /**
     * While this is 0, press-to-talk ignores the press and the release; a talk timeout in
     * onStopTalk, or onPlayStop while realPlay is set, puts it back to -1.
     */
    public int onRealTimeTalkFrom = -1;
    /**
     * When true, onPlayStop also resets onRealTimeTalkFrom to -1 and then clears this flag.
     */
    boolean realPlay;
    /*** 语音录音图片列表 */
    private Drawable[] micImages;
    /*** 表情原始数据*/
    private List<String> mEmojiResList;
    private IMEmojiParser mParser;
    /* 相机拍照 */
    private File cameraFile;
    /**
     * The two request codes for startActivityForResult; onActivityResult tells the gallery pick
     * and the camera result apart by them.
     */
    private static final int REQUEST_PIC = 1;
    private static final int REQUEST_CAMERA = 2;
    /*** 未读消息数量 */
    private int unreadMessageCount;
    /**
     * Created in initView by the subclass hook; most methods use it without a null check, so they
     * must not run on a page that skipped initView.
     */
    private LibAbsChatPageAdapter adapter;
    private InputMethodManager manager;
    /*** 计算当前页表情数据*/
    private int current = 0;
    protected static int LAST_PAGE_SIZE = 0;
    /*** GetUserInfo 追加重试次数***/
    private int getUserNameCount = 0;
    private int getGroupUserCount = 0;

    /**
     * The unread count decides, in onGetMessageList, how much history to load and where to scroll
     * after the first load.
     */
    public AbsBaseChatPageFragment(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * chatType is static, so this answers for whichever chat page ran onCreateView last.
     */
    public static boolean currentChatTypeIsRoom() {
        return chatType == CHAT_GROUP;
    }

    /**
     * Target selection: a group argument makes chatType CHAT_GROUP, otherwise CHAT_USER.
     * getArguments() is used without a check, so the fragment needs an arguments Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        View parentView = inflater.inflate(R.layout.lib_fragment_chat_page, null);
        initId(parentView);
        chatUser = (GotyeUser) getArguments().getSerializable("user");
        chatGroup = (GotyeGroup) getArguments().getSerializable("room");
        chatType = chatGroup == null ? CHAT_USER : CHAT_GROUP;
        userId = getArguments().getInt("userID");
        // Three cases. If userId is 0 and a user or group exists, the page is built. If userId is
        // 0 and both are null, a toast is shown and the activity is closed. If userId is not 0,
        // neither branch runs and the view is returned with no listeners set.
        if (checkIsUserTargetInit()) {
            initView();
            // The presenter gets the targets and this view before aftergetMessage runs, so the
            // hook can already use it.
            mChatPagePresenter = getChatPagePresenterImpl();
            mChatPagePresenter.setChatGroup(chatGroup);
            mChatPagePresenter.setChatUser(chatUser);
            mChatPagePresenter.setView(this);
            aftergetMessage();
        } else if (userId == 0) {
            showToast("对方聊天账户异常。");
            getActivity().finish();
        }

        return parentView;
    }

    /**
     * Must run before initView, which uses every view found here. The subclass's extra panel is
     * added into the "more" container at this point, before initView has run.
     */
    private void initId(View parentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.chat_swipe_layout);
        listView = (ListView) parentView.findViewById(R.id.chat_message_list);
        voiceTextChange = (TextView) parentView.findViewById(R.id.send_voice);
        micImage = (ImageView) parentView.findViewById(R.id.mic_image);
        pressToVoice = (Button) parentView.findViewById(R.id.press_to_voice_chat);
        textMessage = (EditText) parentView.findViewById(R.id.text_msg_input);
        showMoreType = (TextView) parentView.findViewById(R.id.more_type);
        recordingHint = (TextView) parentView.findViewById(R.id.recording_hint);
        btnSend = (Button) parentView.findViewById(R.id.btn_send);
        recordingContainer = (RelativeLayout) parentView.findViewById(R.id.recording_container);
        emotionsLayout = (RelativeLayout) parentView.findViewById(R.id.ll_emoticons_container);
        emotionsView = (ViewPager) parentView.findViewById(R.id.emoticons_pager);
        emotionNotmal = (TextView) parentView.findViewById(R.id.iv_emoticons_normal);
        emotionChecked = (TextView) parentView.findViewById(R.id.iv_emoticons_checked);
        mIndicator = (CirclePageIndicator) parentView.findViewById(R.id.indicator);
        mBottomLayout = (LinearLayout) parentView.findViewById(R.id.bottom_layout);
        mMoreContainer = (LinearLayout) parentView.findViewById(R.id.more);
        mMoreContainer.addView(getMoreLayout());
    }

    private boolean checkIsUserTargetInit() {
        return userId == 0 && (chatUser != null || chatGroup != null);
    }

    /**
     * Starts a background thread that reads the talking power every 100 ms and posts it to
     * micImageHandler. The loop ends as soon as isCancleVoice becomes true, for example on a
     * drag-to-cancel or in onStopTalk. Any exception quietly ends the thread.
     */
    void sendTalkingPower() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!isCancleVoice) {
                        Message micImageMessage = micImageHandler.obtainMessage();
                        // The power value is passed as Message.what, and the handler uses it
                        // directly as an index into the six micImages, so only values 0 to 5
                        // select an image.
                        micImageMessage.what = IMApi.getInstance().getTalkingPower();
                        micImageHandler.sendMessage(micImageMessage);
                        Log.i("IM", "sendTalkingPower :" + IMApi.getInstance().getTalkingPower());
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Runs on the looper it was created on and swaps the microphone picture to match the power
     * level sent by sendTalkingPower.
     */
    public Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            micImage.setImageDrawable(micImages[msg.what]);
        }
    };


    private IMApi api = IMApi.getInstance();

    /**
     * 初始化View
     */
    public void initView() {
        // Subclass hooks run first. The custom frame layout and the four icons are set up before
        // listeners, the adapter and the emoji pager.
        initCustomFrameLayoutView(R.id.custom_framelayout);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        handlerSendVoiceIcon(voiceTextChange);
        handlerMoreTypeIcon(showMoreType);
        handlerEmotionsIcon(emotionChecked);
        handlerNotmalIcon(emotionNotmal);
        /***
         * 图片资源加载可以优化以适应不同分辨率的手机ui
         */
        micImages = new Drawable[]{getResources().getDrawable(R.mipmap.record_animate_01),
                getResources().getDrawable(R.mipmap.record_animate_02), getResources().getDrawable(R.mipmap.record_animate_03),
                getResources().getDrawable(R.mipmap.record_animate_04), getResources().getDrawable(R.mipmap.record_animate_05),
                getResources().getDrawable(R.mipmap.record_animate_06)};

        if (chatType == CHAT_GROUP) {

        }

        // A pull asks the API for the target's message list with the flag set to true, the same
        // call the history loop in onGetMessageList uses to grow the list. The adapter data is
        // replaced only when a list comes back, and the spinner stops either way.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                List<GotyeMessage> list = null;
                if (chatType == CHAT_USER)
                    list = api.getMessageList(chatUser, true);
                else
                    list = api.getMessageList(chatGroup, true);
                if (list != null)
                    adapter.refreshData(list);
                stopRefresh();
            }
        });
        // 设置刷新时的颜色变化
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter = getChatPageAdapter();
        listView.setSelection(adapter.getCount());
        listView.setAdapter(adapter);
        // Toggles the two buttons from the text content: typing "a" hides the "more" button and
        // shows send, and clearing the box reverses this. clearAnimation drops any rotation left
        // on the "more" button.
        textMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    showMoreType.clearAnimation();
                    showMoreType.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    showMoreType.clearAnimation();
                    showMoreType.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //触摸空间
        pressToVoice.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-to-talk flow. DOWN starts recording and the power thread. MOVE above the
                // button marks the recording as cancelled. UP or CANCEL stops it. The result then
                // arrives in onStopTalk, which sends or deletes the message depending on
                // isCancleVoice.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        // 互斥录音与播放
                        if (onRealTimeTalkFrom == 0)// 听筒播放中
                            return false;
                        // 停止播放音乐
                        if (IMVoicePlayClickPlayListener.isPlaying) {
                            (IMVoicePlayClickPlayListener.currentPlayListener).stopPlayVoice(true);// 停止播放
                        }
                        // Must be set false before sendTalkingPower, otherwise the power loop
                        // would exit at once.
                        isCancleVoice = false;
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // The target is chosen the same way as for text messages: the user in
                        // single chat, the group otherwise.
                        api.startTalk(chatType == CHAT_USER ? chatUser : chatGroup, WhineMode.DEFAULT, false, 60 * 1000);
                        sendTalkingPower();
                        pressToVoice.setText("松开 发送");
                        break;
                    case MotionEvent.ACTION_MOVE://滑动
                        // A negative Y means the finger is above the top edge of the button.
                        // Setting isCancleVoice here also ends the power thread, and onStopTalk
                        // later deletes the stored voice message.
                        if (event.getY() < 0) {
                            isCancleVoice = true;
                            recordingHint.setText(getString(R.string.release_to_cancel));
                            micImage.setImageDrawable(getResources().getDrawable(R.mipmap.record_cancle));
                            recordingHint.setBackgroundResource(R.drawable.shape_recording_text_hint_bg);
                        } else {
                            micImage.setImageDrawable(getResources().getDrawable(R.mipmap.record_animate_01));
                            recordingHint.setText(getString(R.string.move_up_to_cancel));
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                            isCancleVoice = false;
                        }
                        // MOVE is consumed so later move events keep coming to this listener.
                        return true;
                    case MotionEvent.ACTION_UP://松开
                        if (onRealTimeTalkFrom == 0)// 听筒播放中
                            return false;
                        recordingContainer.setVisibility(View.INVISIBLE);
                        api.stopTalk();
                        pressToVoice.setText("按住 说话");
                        break;

                    // Falls through into default, which resets the button text and hides the
                    // recording box.
                    case MotionEvent.ACTION_CANCEL:
                        isCancleVoice = true;
                        api.stopTalk();
                    default:
                        pressToVoice.setText("按住 说话");
                        recordingContainer.setVisibility(View.INVISIBLE);
                        break;
                }
                return false;
            }

        });

        //消息列表触摸事件
        listView.setOnTouchListener(new View.OnTouchListener() {

            // Any touch on the list closes the keyboard, the "more" panel and the emoji panel. It
            // returns false so the list still scrolls.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                if (mMoreContainer.getVisibility() == View.VISIBLE) {
                    hideMoreContainer();
                }
                if (emotionsLayout.getVisibility() == View.VISIBLE) {
                    hideEmotionsLayout();
                }
                return false;
            }
        });

        //语音输入事件
        voiceTextChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendVoiceMessage();
            }
        });

        //发送文本消息
        btnSend.setOnTouchListener(new View.OnTouchListener() {
            // Fires on every touch event, not only a click. In a tap, DOWN sends and clears the
            // box, and the later UP finds empty text, which sendTextMessage ignores.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onClickSendTextMessage();
                return true;
            }
        });
        showMoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMoreType();

            }
        });

        //输入文本消息
        textMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInputClick();
            }
        });

        //标准表情点击事件
        emotionNotmal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmotionsNormalClick();
            }
        });

        //选中表情点击事件
        emotionChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmotionsCheckedClick();
            }
        });

        // The emoji names come from the parser's "ananzu" group. getGridChildView takes entries
        // 0–19 and 20–39, so this list needs at least 40 entries or subList throws.
        mParser = IMEmojiParser.getInstance(getActivity());

        mEmojiResList = new ArrayList<>();
        mEmojiResList.addAll(mParser.getEmoMap().get("ananzu"));

        /*表情滑动选项*/
        List<View> views = new ArrayList<View>();
        // Two fixed pages; each adds a "delete" cell after its 20 emoji.
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);

        emotionsView.setAdapter(new EmotionsPagerAdapter(views));
        current = 0;
        initIndicator();
        mIndicator.setViewPager(emotionsView);
    }

    /**
     * 发送语音信息
     */
    private void onClickSendVoiceMessage() {
        // Toggles between text mode and press-to-talk mode and swaps the button icon through the
        // two subclass hooks. Switching to voice also closes the emoji panel and the keyboard.
        if (pressToVoice.getVisibility() == View.VISIBLE) {
            pressToVoice.setVisibility(View.GONE);
            textMessage.setVisibility(View.VISIBLE);
            handlerSendVoiceIcon(voiceTextChange);
        } else {
            pressToVoice.setVisibility(View.VISIBLE);
            textMessage.setVisibility(View.GONE);
            handlerSendTextIcon(voiceTextChange);
            emotionsLayout.setVisibility(View.GONE);
            hideKeyboard();
        }
        if (emotionsLayout.getVisibility() == View.VISIBLE || emotionChecked.getVisibility() == View.VISIBLE) {
            hideEmotionsLayout();
        }
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            hideMoreContainer();
        }
        // The text box has just changed mode, so the send button gives way to the "more" button
        // again.
        if (btnSend.getVisibility() == View.VISIBLE) {
            showMoreType.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 发送文本信息
     */
    void onClickSendTextMessage() {
        sendTextMessage(textMessage.getText().toString());
        textMessage.setText("");
    }

    /**
     * 更多类型选择显示相应的布局droup.
     */
    void onClickMoreType() {
        // Opening the "more" panel closes the emoji panel and the keyboard. The "more" icon
        // rotates right when expanding and left when collapsing.
        Animation rotate;
        if (emotionsLayout.getVisibility() == View.VISIBLE) {
            hideEmotionsLayout();
        }
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            rotate = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.rotate_left_45);
            ShowMoreViewAnimUtil.animateCollapsing(mMoreContainer);
        } else {
            hideKeyboard();
            rotate = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.rotate_right_45);
            ShowMoreViewAnimUtil.animateExpanding(mMoreContainer);
        }
        showMoreType.startAnimation(rotate);
    }

    /**
     * 选择图片
     */
    public void takePic() {
        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picIntent.setType("image/jpeg");
        startActivityForResult(picIntent, REQUEST_PIC);
    }

    /**
     * 照相后启动相应的activity
     */
    public void takeCamera() {
        if (!IMUtil.isExitsSdcard()) {
            showToast("SD卡不存在，不能拍照");
            return;
        }
        // Named by the current time in milliseconds and kept in a field, so onActivityResult can
        // find the photo after the camera returns.
        cameraFile = new File(URIUtil.getAppFIlePath() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CAMERA);
    }

    /**
     * 发送文本消息
     *
     * @param strContent content of message.
     */
    public void sendTextMessage(String strContent) {
        // Empty text is ignored. A '#' marks a contact, and the second piece of the split is
        // attached as extra data. For example, "hi#abc#" splits into ["hi","abc"] and attaches
        // "abc"; "abc#" splits into ["abc"] only, so nothing is attached.
        if (!TextUtils.isEmpty(strContent)) {
            GotyeMessage msg = GotyeMessage.createTextMessage(api.getLoginUser(), chatType == CHAT_USER ? chatUser : chatGroup, strContent);
            String contact = null;
            if (strContent.contains("#")) {
                String[] strArray = strContent.split("#");
                if (strArray.length > 1) {
                    contact = strArray[1];
                }
            }
            if (contact != null) {
                msg.putExtraData(contact);
            }
            api.sendMessage(msg);
            // The message is added to the list at once. onSendMessage later updates the same entry
            // once the API reports the send.
            adapter.addMsgToBottom(msg);
            refreshToTail();
        }
    }

    /**
     * 发送房源信息
     *
     * @param bean 房源信息JavaBean
     */
    public void sendHouseInfoMessage(IMHouseInfoBean bean) {
        // The bean is sent as JSON user data. The length passed is the byte length from the
        // platform default charset, which is larger than the character count when the text holds
        // multi-byte characters.
        if (bean != null) {
            String jsonStr = JsonUtil.toJSONString(bean);
            GotyeMessage msg = GotyeMessage.createUserDataMessage(chatType == CHAT_USER ? chatUser : chatGroup, jsonStr.getBytes(), jsonStr.getBytes().length);
            api.sendMessage(msg);
            adapter.addMsgToBottom(msg);
            refreshToTail();
        }
    }

    /**
     * 发送房源信息到最新Esf格式
     *
     * @param bean 新房源信息JavaBean
     */
    public void sendEsfHouseInfoMessage(IMEsfMsgBean bean) {
        // The same flow as sendHouseInfoMessage, with a different bean serialised to JSON.
        if (bean != null) {
            String jsonStr = JsonUtil.toJSONString(bean);
            GotyeMessage msg = GotyeMessage.createUserDataMessage(chatType == CHAT_USER ? chatUser : chatGroup, jsonStr.getBytes(), jsonStr.getBytes().length);
            api.sendMessage(msg);
            adapter.addMsgToBottom(msg);
            refreshToTail();
        }
    }

    /**
     * 发送区块信息
     *
     * @param bean 区块JavaBean
     */
    @Override
    public void sendBlockMessage(IMBlockBean bean) {
        // Unlike the other senders, this always targets chatUser, whatever the chat type.
        if (bean != null) {
            String jsonStr = JsonUtil.toJSONString(bean);
            GotyeMessage msg = GotyeMessage.createUserDataMessage(chatUser, jsonStr.getBytes(), jsonStr.getBytes().length);
            api.sendMessage(msg);
            adapter.addMsgToBottom(msg);
            refreshToTail();
        }
    }

    /**
     * 图片上传并异步发送聊天消息.
     *
     * @param path file path.
     */
    private void sendPicture(final String path) {
        // Upload and send run in an async task, which is given this fragment and the current
        // target.
        IMSendImageMessageTask task = new IMSendImageMessageTask(this, chatType == CHAT_USER ? chatUser : chatGroup);
        task.execute(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery path needs only a returned Uri and does not check resultCode. The camera
        // path needs RESULT_OK and an existing file at cameraFile.
        if (requestCode == REQUEST_PIC) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    sendPicture(URIUtil.uriToPath(getActivity(), selectedImage));
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == getActivity().RESULT_OK) {
                if (cameraFile != null && cameraFile.exists()) {
                    sendPicture(cameraFile.getAbsolutePath());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the partner's icon and redraws the list so rows show the new details.
     */
    private void updateUserInfo() {
        // TODO: 根据情况更新用户信息...
        IMUtil.checkUpdateUserIcon(chatUser);
        adapter.notifyDataSetChanged();
    }


    /**
     * 刷新到列表最后一条消息.
     */
    public void refreshToTail() {
        // Compares the visible row span with the item count. For example, 10 items showing rows 0
        // to 5 give 5 ≤ 10, so stacking from the bottom is turned off. The last row is then
        // selected after 300 ms and selected again in one more posted step, after the list has
        // laid out.
        if (adapter != null) {
            if ((listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) <= (listView.getCount())) {
                listView.setStackFromBottom(false);
            } else {
                listView.setStackFromBottom(true);
            }
            //延迟300毫秒等待消息列表数据加载与页面布局完成,再将焦点定位到底部
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // count - 1 is the index of the last row; with an empty adapter it becomes -1.
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.clearFocus();
                            listView.setSelection(listView.getAdapter().getCount() - 1);
                        }
                    });
                }
            }, 300);
        }
    }

    public long getPlayingId() {
        return playingId;
    }

    /**
     * The list is redrawn so rows can show which voice message is playing.
     */
    public void setPlayingId(long playingId) {
        this.playingId = playingId;
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when the sender is the current chat partner and the receiver is the logged-in
     * user. It needs chatUser to be set, so it is used only on the single-chat path.
     */
    private boolean isMyMessage(GotyeMessage message) {
        return message.getSender() != null && chatUser.getName()
                .equals(message.getSender().getName()) && api.getLoginUser().getName()
                .equals(message.getReceiver().getName());
    }

    /**
     * Skipped when the window's soft-input mode is exactly STATE_HIDDEN. A focused view is needed
     * for the window token, so without focus nothing happens.
     */
    private void hideKeyboard() {
        if ((getActivity().getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 回调发送图片消息.
     *
     * @param msg gotye message.
     */
    public void callBackSendImageMessage(GotyeMessage msg) {
        // Adds the sent image message to the list and scrolls to the bottom.
        adapter.addMsgToBottom(msg);
        refreshToTail();
    }

    /**
     * 输入事件.
     */
    void onInputClick() {
        // Tapping the text box closes the "more" panel and the emoji panel so the keyboard has
        // room.
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            hideMoreContainer();
        }
        if (emotionsLayout.getVisibility() == View.VISIBLE) {
            hideEmotionsLayout();
        }
    }

    /**
     * 表情点击事件，显示未选中表情按钮，取消选中表情按钮.
     */
    void onEmotionsNormalClick() {
        // Leaves voice mode by showing the text box again. The emoji grid inserts only while the
        // press-to-talk button is hidden.
        showEmotionsLayout();
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            hideMoreContainer();
        }
        if (pressToVoice.getVisibility() == View.VISIBLE) {
            pressToVoice.setVisibility(View.GONE);
            textMessage.setVisibility(View.VISIBLE);
        }
        hideKeyboard();
    }

    /**
     * 表情点击事件，显示选中表情按钮，取消未选中表情按钮.
     */
    void onEmotionsCheckedClick() {
        hideEmotionsLayout();
        hideKeyboard();
    }

    /**
     * Deactivates the session of whichever targets are set, then tells the presenter the screen is
     * going away.
     */
    @Override
    public void onDestroy() {
        if (mChatPagePresenter != null)
            mChatPagePresenter.onActivityDestroy();
        if (chatUser != null)
            api.deactiveSession(chatUser);
        if (chatGroup != null)
            api.deactiveSession(chatGroup);
        super.onDestroy();
    }

    /**
     * Stops any playing voice message so audio does not go on while the page is paused.
     */
    @Override
    public void onPause() {
        // 停止播放音乐
        if (IMVoicePlayClickPlayListener.isPlaying && IMVoicePlayClickPlayListener.currentPlayListener != null) {
            IMVoicePlayClickPlayListener.currentPlayListener.stopPlayVoice(false);
        }
        super.onPause();
    }

    /**
     * 生成一页表情网格
     * @param i 页码，1或2
     * @return 表情网格视图
     */
    private View getGridChildView(int i) {
        // Page 1 takes emoji 0–19 and page 2 takes 20–39, each followed by a "delete" cell. Any
        // other page number gets only the "delete" cell.
        View v = View.inflate(getActivity(), R.layout.lib_layout_chat_emotions_gridview, null);
        GridView gv = (GridView) v.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (i == 1) {
            List<String> list1 = mEmojiResList.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mEmojiResList.subList(20, 40));
        }
        list.add("delete");
        final EmotionsAdapter expressionAdapter = new EmotionsAdapter(getActivity(), 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    // 文字输入框可见时，才可输入表情
                    if (pressToVoice.getVisibility() != View.VISIBLE) {
                        // 按下键盘上退格键
                        if ("delete".equals(filename)) {
                            // Deleting sends a full DEL key down and up to the box, so it removes
                            // one character before the cursor, as the keyboard would.
                            if (!TextUtils.isEmpty(textMessage.getText())) {
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_DEL);
                                textMessage.dispatchKeyEvent(event);
                                event = new KeyEvent(KeyEvent.ACTION_UP,
                                        KeyEvent.KEYCODE_DEL);
                                textMessage.dispatchKeyEvent(event);
                            }
                        } else {
                            // 向输入框里添加内容
                            Editable et = textMessage.getText();
                            // The emoji text is covered by an ImageSpan of a 20 dp "emoji_" + name
                            // mipmap. It is inserted at the cursor, or appended when the cursor is
                            // at the end.
                            int index = textMessage.getSelectionEnd();
                            String msg = IMEmojiParser.getInstance(getActivity()).convertToUnicode((String) parent.getItemAtPosition(position));
                            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                            // getIdentifier returns 0 when no such mipmap exists; getDrawable then
                            // throws, and the catch below only prints the trace.
                            int resId = getResources().getIdentifier("emoji_" + (String) parent.getItemAtPosition(position), "mipmap", getActivity().getPackageName());
                            Drawable drawable = getResources().getDrawable(resId);
                            drawable.setBounds(0, 0,  UIUtil.dip2px(getActivity(), 20),UIUtil.dip2px(getActivity(), 20));
                            ImageSpan span = new ImageSpan(drawable);
                            builder.setSpan(span, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (index < textMessage.length()) {
                                et.insert(index, builder);
                            } else {
                                et.append(builder);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        return v;
    }

    /**
     * Styles the page dots under the emoji pager.
     */
    private void initIndicator() {
        mIndicator.setRadiusRatio(5);
        mIndicator.setFillColor(getResources().getColor(R.color.circle_indicator_focus_color));
        mIndicator.setPageColor(getResources().getColor(R.color.circle_indicator_normal_color));
        mIndicator.setStrokeWidth(0);
    }

    /**
     * Shows the plain emoji button in place of the checked one and hides the panel;
     * showEmotionsLayout does the reverse.
     */
    @Override
    public void hideEmotionsLayout() {
        emotionChecked.setVisibility(View.GONE);
        emotionNotmal.setVisibility(View.VISIBLE);
        emotionsLayout.setVisibility(View.GONE);
    }

    /**
     * Only toggles the spinner; loading is done by the refresh listener or the presenter.
     */
    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showGetIdFailureDialog() {
    }

    @Override
    public void showEmotionsLayout() {
        emotionChecked.setVisibility(View.VISIBLE);
        emotionNotmal.setVisibility(View.GONE);
        emotionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the "more" panel without the collapse animation and rotates the "more" icon back.
     */
    @Override
    public void hideMoreContainer() {
        mMoreContainer.setVisibility(View.GONE);
        Animation rotate = AnimationUtils.loadAnimation(
                getActivity(), R.anim.rotate_left_45);
        showMoreType.startAnimation(rotate);
    }

    @Override
    public void showMoreContainer() {
        mMoreContainer.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(
                getActivity(), R.anim.rotate_right_45);
        showMoreType.startAnimation(rotate);
    }

    @Override
    public void hideBottomLayout() {
        mBottomLayout.setVisibility(View.GONE);
    }

    /**
     * On confirm, the same message object is sent again and the dialog closes; cancel only closes
     * it.
     */
    @Override
    public void showResendDialog(final GotyeMessage msg) {
        showDialog("提示", "重新发送消息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendMessage(msg);
                closeDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

    }

    /**
     * Updates the existing entry added at send time, then jumps to the bottom of the list.
     */
    @Override
    public void onSendMessage(GotyeMessage message) {
        adapter.updateMessage(message);
        listView.setSelection(adapter.getCount());
    }

    /**
     * In single chat, only messages from the partner to the logged-in user are shown. A user-data
     * type of 12 also posts an event carrying the sender on the default EventBus. In group chat,
     * the receiver id must match the group id. Media in shown messages is then downloaded, and
     * onDownloadMediaInMessage redraws the list.
     */
    @Override
    public void onReceiveMessage(GotyeMessage message) {
        if (chatType == CHAT_USER) {  // 单聊
            if (isMyMessage(message)) {

                // 更新客户意图
                if(adapter.getUserDataMsgType(message)==12){
                    IMEventActionBean liveIMEventActionBean=new IMEventActionBean("ACTION_MENU_UPDATE_INTENTION");
                    liveIMEventActionBean.obj=message.getSender();
                    EventBus.getDefault().post(liveIMEventActionBean);
                }

                adapter.addMsgToBottom(message);
                listView.setSelection(adapter.getCount());
                api.downloadMediaInMessage(message);
            }
        } else if (chatType == CHAT_GROUP) { // 群聊
            if (message.getReceiver().getId() == chatGroup.getGroupID()) {
                adapter.addMsgToBottom(message);
                listView.setSelection(adapter.getCount());
                api.downloadMediaInMessage(message);
            }
        }
    }

    @Override
    public void setAppBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onDownloadMediaInMessage() {
        updateListView();
    }

    @Override
    public void onGetGroupMemberList(GotyeGroup group, List<GotyeUser> members) {

    }

    /**
     * For example, with 25 unread, loads of 10, then 20, then 25 stop the loop. A fetch that
     * returns the same size as the last one stops it early.
     */
    @Override
    public void onGetMessageList(List<GotyeMessage> messages) {
        // Older history is fetched again and again until the list holds at least the number of
        // unread messages, or a fetch brings no older message.
        List<GotyeMessage> list = api.getMessageList(chatType == CHAT_USER ? chatUser : chatGroup, false);
        if (list != null) {
            // The loop runs only on a non-null list, and a null result ends it without touching
            // the adapter.
            while (list != null && list.size() < unreadMessageCount) {
                int loaded = list.size();
                list = api.getMessageList(chatType == CHAT_USER ? chatUser : chatGroup, true);
                if (list != null && list.size() == loaded) break;
            }
        }
        if (list != null)
            adapter.refreshData(list);
        listView.setSelected(true);
        if (unreadMessageCount == 0)
            listView.setSelection(adapter.getCount());
        else {
            // Selects the first unread row. For example, 30 rows with 25 unread selects row 5. The
            // selection is posted so it runs after the new data is laid out.
            final int scrollCount = adapter.getCount() - unreadMessageCount;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(scrollCount);
                }
            });
        }

        stopRefresh();
    }

    /**
     * Three outcomes. On a timeout, only the real-time flag is reset. If the recording was
     * cancelled and the message has a database id, the message is deleted. Otherwise a nonzero
     * result or a missing message gives a "too short" toast, and a good recording is sent, listed
     * and scrolled to.
     */
    @Override
    public void onStopTalk(int resultCode, GotyeMessage msg, boolean timeout) {
        if (timeout) {
            onRealTimeTalkFrom = -1;
        } else if (isCancleVoice && msg != null && msg.getDbId() != 0) {
            api.deleteMessage(msg);
        } else {
            // Setting the flag ends the sendTalkingPower loop before anything else happens.
            isCancleVoice = true;
            if (resultCode != 0) {
                showToast(getString(R.string.recording_is_too_short));
                return;
            } else {
                if (msg == null) {
                    showToast(getString(R.string.recording_is_too_short));
                    return;
                }
                recordingContainer.setVisibility(View.INVISIBLE);
                api.sendMessage(msg);
                isCancleVoice = true;
                adapter.addMsgToBottom(msg);
                refreshToTail();
            }
        }
    }

    @Override
    public void onLogin() {
        // After login the subclass's loading dialog is closed.
        closeLoadingDialog();
    }

    /**
     * Clears the playing id, which also redraws the list, and resets the real-time state only when
     * realPlay was set.
     */
    @Override
    public void onPlayStop() {
        setPlayingId(-1);
        if (realPlay) {
            onRealTimeTalkFrom = -1;
        }
        if (realPlay) {
            realPlay = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * In group chat, every user update refreshes that member's icon in the adapter. In single
     * chat, only details for the partner count. The counter goes up on each callback and the
     * details are requested again while it is ≤ 3: callbacks 1, 2 and 3 retry, and the 4th stops.
     * Success resets the counter to 0.
     */
    @Override
    public void onGetUserDetail(GotyeUser user) {
        if (currentChatTypeIsRoom()) { // 群聊
            IMUtil.checkUpdateUserIcon(user);
            adapter.updateUser(user);
        } else {
            if (user.getName().equals(chatUser.getName())) {
                getUserNameCount++;
                chatUser = user;
                if (chatUser.hasGotDetail()) {
                    getUserNameCount = 0;
                    updateUserInfo();
                } else {
                    if (getUserNameCount <= 3) api.getUserDetail(user, true);
                }
            }
        }
    }

    @Override
    public void onDownloadMedia() {
        updateListView();
    }

    /**
     * A redraw is enough here because the adapter already holds the message whose media has
     * arrived.
     */
    private void updateListView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The same confirm-and-resend flow as showResendDialog.
     */
    @Override
    public void onResendCLick(final GotyeMessage msg) {
        showDialog("提示", "重新发送消息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendMessage(msg);
                closeDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });


    }

    @Override
    public void refreshData(List<GotyeMessage> list) {
        adapter.refreshData(list);
    }

    /**
     * Each long-click stores the message in the presenter, so the action chosen in ChatMenu can
     * act on it, then opens the menu with the text and row position.
     */
    @Override
    public void onTextLongCLick(GotyeMessage msg, String strContent, int position) {
        if (mChatPagePresenter != null)
            mChatPagePresenter.setMsgTemp(msg);
        ChatMenu.open(getActivity(), strContent, position);
    }

    @Override
    public void onVoiceLongClick(GotyeMessage msg, String strContent, int position) {
        if (mChatPagePresenter != null)
            mChatPagePresenter.setMsgTemp(msg);
        ChatMenu.open(getActivity(), strContent, position);
    }

    @Override
    public void onImageLongClick(GotyeMessage msg, String strContent, int position) {
        if (mChatPagePresenter != null)
            mChatPagePresenter.setMsgTemp(msg);
        ChatMenu.open(getActivity(), strContent, position);
    }

    @Override
    public void onHouseLongClick(GotyeMessage msg, String strContent, int position) {
        if (mChatPagePresenter != null)
            mChatPagePresenter.setMsgTemp(msg);
        ChatMenu.open(getActivity(), strContent, position);
    }

    @Override
    public void onAddressLongClick(GotyeMessage msg, String strContent, int position) {
        if (mChatPagePresenter != null)
            mChatPagePresenter.setMsgTemp(msg);
        ChatMenu.open(getActivity(), strContent, position);
    }

    @Override
    public void sendHouseMessage(Object houseInfoMsg, String strContent) {

    }

    @Override
    public void onDeleteMsg(int position) {
        // The row is removed through the adapter the subclass hook returns. It affects the visible
        // list only if the hook returns the same instance held in the adapter field.
        getChatPageAdapter().deleteMessage(position);
    }

    /**
     * Called first in initView with the id of the custom frame layout.
     */
    protected abstract void initCustomFrameLayoutView(int id);

    /**
     * Called at init and whenever the page returns to text mode; handlerSendTextIcon is called
     * when it switches to voice mode.
     */
    protected abstract void handlerSendVoiceIcon(TextView voiceTextChange);

    protected abstract void handlerMoreTypeIcon(TextView showMoreType);

    protected abstract void handlerEmotionsIcon(TextView emotionChecked);

    protected abstract void handlerNotmalIcon(TextView emotionNotmal);

    protected abstract void handlerSendTextIcon(TextView voiceTextChange);

    /**
     * Called from initId, before initView has run, so the returned view cannot rely on anything
     * initView sets up.
     */
    protected abstract View getMoreLayout();

    /**
     * l1 is the confirm action and l2 the cancel action, as used by the resend dialogs.
     */
    protected abstract void showDialog(String title, String msg, View.OnClickListener l1, View.OnClickListener l2);

    protected abstract void closeDialog();

    /**
     * Called in initView for the list, and again in onDeleteMsg.
     */
    protected abstract LibAbsChatPageAdapter getChatPageAdapter();

    /**
     * Called last in onCreateView, after the presenter has its targets and view.
     */
    protected abstract void aftergetMessage();

    protected abstract IChatPagePresenter getChatPagePresenterImpl();

    /**
     * Reached through setAppBarTitle.
     */
    protected abstract void setTitle(String testTitle);

    protected abstract void stopRefreshAndShowDialog();

    /**
     * Called from onLogin.
     */
    protected abstract void closeLoadingDialog();

    protected abstract void showLoadingDialog();


}
