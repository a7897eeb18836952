/*
 * Base screen that any activity can extend. It locks the screen to portrait, injects ARouter
 * fields and builds three helpers that subclasses use through wrapper methods: a UiNetworkManager
 * for requests, a LoadingProgressHelper for a full-screen overlay, and an ActivityUiHelper for
 * dialogs and toasts. The helpers are created in onCreate, so no wrapper may be called before
 * super.onCreate has run. Each onResume records page statistics and registers the token-invalid
 * receiver. The statistics include query parameters taken once from a URI in the launch extras.
 * onPause unregisters the receiver and onDestroy releases the network manager.
 */
package com.fenralia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.boardcast.TokenInvalidReceiver;
import com.fenralia.common.network.AppServerRequest;
import com.fenralia.common.network.UiNetworkManager;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.util.ActivityUiHelper;
import com.fenralia.common.util.LoadingProgressHelper;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.network.NetworkCallback;
import com.fenralia.network.api.BaseResponse;

public class BaseActivity extends AppCompatActivity implements Animation.AnimationListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Package-private. It is built in init and released in onDestroy, so requests are only valid
     * between those two calls.
     */
    UiNetworkManager networkWithUI;
    /**
     * Backs the modal progress dialog, the custom and warning dialogs, and the toasts below.
     */
    protected ActivityUiHelper mBaseUtil; // 通用dialog
    /**
     * Backs only the overlay pair: showLoadingProgress(String...) and dismissLoadingProgress.
     */
    private LoadingProgressHelper mLoadingProgressUtil;
    private String mH5Referer;
    private String mUuid;
    private String mAction;
    /**
     * URI string read from the launch extras. staticsRecordPageParameter consumes it and then sets
     * it to null, so its parameters are recorded only on the first resume.
     */
    private String mUriString;
    private IntentFilter mFilterTokenAction = new IntentFilter(TokenInvalidReceiver.TOKEN_ACTION);
    /**
     * The filter and the receiver are created once per activity and reused by every resume/pause
     * registration pair. The receiver acts on this screen, the context Android hands a receiver
     * that an activity registered.
     */
    private TokenInvalidReceiver mTokenInvalidAction = new TokenInvalidReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(BaseActivity.this, intent);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不能横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        init();

        getIntentData();
    }

    private void init() {
        // Lets ARouter fill the @Autowired fields of the concrete subclass. This runs inside
        // super.onCreate, so the fields are ready for subclass code that follows it.
        ARouter.getInstance().inject(this);
        networkWithUI = new UiNetworkManager(this);
        mLoadingProgressUtil = new LoadingProgressHelper(this);
        mBaseUtil = new ActivityUiHelper(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle extras = null;
        if (null != intent) {
            extras = intent.getExtras();
        }
        if (null != extras) {
            // Only the extras are read. If the intent has none, mUriString stays null and the
            // statistics step records only the stored uuid.
            mUriString = extras.getString("NTeRQWvye18AkPd6G");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisProxy.onResume(this, getClass().getSimpleName());
        // Runs on every resume, but the URI part does work only once because the method clears
        // mUriString.
        staticsRecordPageParameter();
        // Registered here and unregistered in onPause, so only a resumed activity reacts to
        // token-invalid broadcasts. Activities further down the stack do not also handle the same
        // broadcast.
        registerReceiver(mTokenInvalidAction, mFilterTokenAction);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisProxy.onPause(this, getClass().getSimpleName());
        // Uses the safe variant because unregisterReceiver throws IllegalArgumentException when
        // the receiver is not registered.
        unregisterReceiverSafe(mTokenInvalidAction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against networkWithUI never having been built.
        if (null != networkWithUI) {
            networkWithUI.release();
        }
    }

    /**
     * Post 请求 内部自动处理错误
     *
     * @param req      请求信息
     * @param clzz     解析的类型
     * @param callBack 请求完成，包括成功和失败
     * @param <T>      解析的类型
     */
    protected <T extends BaseResponse> void postRequest(AppServerRequest req, Class<T> clzz,
                                                       NetworkCallback<T> callBack) {
        // Both request wrappers go through requestWithLoading and differ only in the method
        // string, "post" or "get". Unlike BaseFragment.postRequest, this post variant shows
        // loading and requires T to extend BaseResponse.
        networkWithUI.requestWithLoading("post", req, clzz, callBack);
    }

    /**
     * Get 请求 内部自动处理错误
     *
     * @param req      请求信息
     * @param clzz     解析的类型
     * @param callBack 请求完成，包括成功和失败
     * @param <T>      解析的类型
     */
    public <T extends BaseResponse> void getRequest(AppServerRequest req,
                                                   Class<T> clzz, NetworkCallback<T> callBack) {
        networkWithUI.requestWithLoading("get", req, clzz, callBack);
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // When an animation that has this activity as its listener starts, the manager gets
        // setDelay(false, duration). For a 300 ms animation that is setDelay(false, 300).
        // onAnimationEnd then sends setDelay(true, 0).
        networkWithUI.setDelay(false, animation.getDuration());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        networkWithUI.setDelay(true, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /************************************* Loading Progress **********************************************/

    /**
     * 展示loadingView, 若要修改内容，调用{@link LoadingProgressHelper#showLoadingProgress(View.OnClickListener)}
     */
    public void showLoadingProgress(String... vararg) {
        // Shows the overlay through LoadingProgressHelper. It is removed by
        // dismissLoadingProgress, not by closeLoadingProgress, which belongs to the dialog
        // overload below.
        mLoadingProgressUtil.showDefaultLoadingProgress();
    }

    /**
     * 取消loadingView
     */
    public void dismissLoadingProgress() {
        mLoadingProgressUtil.dismissLoadingProgress();
    }

    /********************************* Progress Dialog(旋转图标模式） ***************************************/

    /**
     * 展示ProgressDialog，模态框，背景不可点击
     *
     * @param resId
     */
    public void showLoadingProgress(int resId, String... vararg) {
        // Shows a modal dialog with the text of resId. A second call replaces the first, and the
        // back key is swallowed. Close it with closeLoadingProgress.
        mBaseUtil.showProgress(resId, vararg);
    }

    /**
     * 取消ProgressDialog
     */
    public void closeLoadingProgress() {
        mBaseUtil.dismissProgress();
    }

    /*********************************** 统计相关 **********************************************/
    private void staticsRecordPageParameter() {
        // The URI is parsed only while mUriString is non-empty. Example: a stored value whose
        // query is h5_referer=home&action=list records h5_referer=home and action=list, leaves the
        // saved uuid unchanged, and then clears mUriString.
        if (!TextUtils.isEmpty(mUriString)) {
            Uri uri = Uri.parse(mUriString);

            mH5Referer = uri.getQueryParameter("h5_referer");
            if (!TextUtils.isEmpty(mH5Referer)) {
                StatisProxy.recordPageParameter("h5_referer", mH5Referer);
            }

            mUuid = uri.getQueryParameter("hf_uuid");
            if (!TextUtils.isEmpty(mUuid)) {
                // A non-empty hf_uuid in the URI is saved, and from then on the last line records
                // it as the page's uuid.
                StatUtil.saveUuid(this, mUuid);
            }

            mAction = uri.getQueryParameter("action");
            if (!TextUtils.isEmpty(mAction)) {
                StatisProxy.recordPageParameter("action", mAction);
            }

            mUriString = null;
        }
        // Always runs, even with no URI, recording whatever uuid StatUtil has stored for this
        // context.
        StatisProxy.recordPageParameter("hf_uuid", StatUtil.getUuid(this));
    }


    /*********************************** Token Invalid  **********************************************/

    private void unregisterReceiverSafe(BroadcastReceiver receiver) {
        // Ignores the IllegalArgumentException thrown when the receiver is not registered, so
        // onPause can always call this.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // do nothing
        }
    }

    /************************************* 自定义dialog **********************************************/

    /**
     * 展示自定义dialog
     *
     * @param title          标题
     * @param content        内容
     * @param leftButtonStr  左边按钮
     * @param rightButtonStr 右边按钮
     * @param leftListener   左边按钮监听器
     * @param rightListener  右边按钮监听器
     * @param cancelable     是否可取消
     */
    public void showCustomDialog(String title, String content, String leftButtonStr,
                                 String rightButtonStr, View.OnClickListener leftListener,
                                 View.OnClickListener rightListener, boolean cancelable) {
        // Passes the listeners straight to ActivityUiHelper without wrapping them. The dialog
        // therefore stays open after a button click unless the listener calls closeCustomDialog.
        mBaseUtil.showCustomDialogWithCancel(title, content, leftButtonStr, rightButtonStr,
                leftListener, rightListener, cancelable);
    }

    /**
     * 展示自定义dialog
     *
     * @param title          标题
     * @param content        内容
     * @param leftButtonStr  左边按钮
     * @param rightButtonStr 右边按钮
     * @param leftListener   左边按钮监听器
     * @param rightListener  右边按钮监听器
     */
    public void showCustomDialog(String title, String content, String leftButtonStr,
                                 String rightButtonStr, View.OnClickListener leftListener,
                                 View.OnClickListener rightListener) {
        // Same as above, but the dialog is always cancelable and the listeners are still not
        // wrapped.
        mBaseUtil.showCustomDialogCancelable(title, content, leftButtonStr, rightButtonStr,
                leftListener, rightListener);
    }

    /**
     * 关闭自定义dialog
     */
    public void closeCustomDialog() {
        mBaseUtil.dismissCustomDialog();
    }

    /************************************* 警告dialog **********************************************/

    /**
     * 警告性dialog(模态框)
     *
     * @param content
     * @param listener
     */
    public void showWarningDialog(String content,
                                  DialogInterface.OnClickListener listener) {
        // Uses the default warning title. The listener is invoked with a null dialog and a which
        // value of 1, and the dialog then closes itself.
        mBaseUtil.showWarningDialog(content, listener);
    }

    /**
     * 警告性dialog(模态框，单一设置题目)
     *
     * @param title
     * @param content
     * @param listener
     */
    public void showWarningDialog(String title, String content,
                                  DialogInterface.OnClickListener listener) {
        mBaseUtil.showWarningDialog(title, content, listener);
    }

    /**
     * 警告性dialog(模态框，可以设置btn)
     *
     * @param title
     * @param content
     * @param btn
     * @param listener
     */
    public void showWarningDialog(String title, String content, String btn,
                                  DialogInterface.OnClickListener listener) {
        mBaseUtil.showWarningDialog(title, content, btn, listener);
    }

    /**
     * 警告性dialog(模态框，题目和内容都可以改)
     *
     * @param title
     * @param content
     * @param listener
     * @param dismissListener
     */
    public void showWarningDialog(String title, String content,
                                  View.OnClickListener listener, View.OnClickListener dismissListener) {
        // The Yes/No button texts come from string resources. Both listeners are wrapped, so the
        // dialog closes after either button is clicked.
        mBaseUtil.showYesNoDialog(title, content, listener, dismissListener);
    }

    /**
     * 警告性dialog(模态框，题目和内容都可以改)
     *
     * @param title
     * @param content
     * @param leftBtn
     * @param rightBtn
     * @param leftListener
     * @param rightListener
     */
    public void showWarningDialog(String title, String content, String leftBtn,
                                  String rightBtn, View.OnClickListener leftListener,
                                  View.OnClickListener rightListener) {
        // Unlike showCustomDialog with the same parameters, this goes through
        // ActivityUiHelper.showCustomDialog, which wraps both listeners so a click also dismisses
        // the dialog.
        mBaseUtil.showCustomDialog(title, content, leftBtn, rightBtn, leftListener,
                rightListener);
    }

    /**
     * 关闭警告性dialog
     */
    public void closeWarningDialog() {
        // All custom and warning dialogs share one CommonAlertDialog in ActivityUiHelper, so this
        // closes whichever of them is showing.
        mBaseUtil.dismissWarningDialog();
    }

    /************************************* toast **********************************************/

    /**
     * 展示toast
     *
     * @param resId
     */
    public void showToast(int resId) {
        // Every toast reuses one Toast instance, so a new message replaces the text of the one
        // already on screen.
        mBaseUtil.showToast(resId);
    }

    /**
     * 展示toast
     *
     * @param content
     */
    public void showToast(String content) {
        mBaseUtil.showToast(content);
    }

    /**
     * 展示toast
     *
     * @param content
     * @param duration 持续时间
     */
    public void showToast(String content, int duration) {
        // Goes to ActivityUiHelper, which always shows a short toast.
        mBaseUtil.showToast(content, duration);
    }
}
