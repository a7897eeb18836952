/*
 * Wraps a bridge-enabled web view with a title bar, a loading progress strip and an error pane
 * with tap-to-reload, and exposes native features to page JavaScript as named bridge handlers.
 * Construction runs init, which inflates the layout, routes the web view's progress, error and
 * page-start callbacks back into this view, registers the handlers and hooks crash reporting. Most
 * handlers parse their JSON argument into a bean, act on the device, title bar, event bus or host
 * activity, and reply through the CallBackFunction with a fastjson-serialized JSResponse whose
 * code is 0 on success and 1 on failure. Title bar beans and the confirm flag are shared between
 * handlers, click listeners and the host.
 */
package com.fenralia.qdzs.webview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.fenralia.common.bean.UserInfoBean;
import com.fenralia.common.holder.ValueHolder;
import com.fenralia.common.network.JSResponse;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.MediaFileSaver;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.haofang.statsdk.core.PaStatInterface;
import com.fenralia.haofang.statsdk.statis.StatisProxy;
import com.fenralia.jsbridge.BridgeHandler;
import com.fenralia.jsbridge.CallBackFunction;
import com.fenralia.jsbridge.client.BaseWebViewClient;
import com.fenralia.jsbridge.client.BridgeChromeClient;
import com.fenralia.network.api.request.HttpFileRequest;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.UploadImgActivity;
import com.fenralia.qdzs.api.javascript.ApiEnvironmentBean;
import com.fenralia.qdzs.api.javascript.AppVersionBean;
import com.fenralia.qdzs.api.javascript.HandleLoadingViewBean;
import com.fenralia.qdzs.api.javascript.JSVersionNameResponse;
import com.fenralia.qdzs.api.javascript.LaunchAppBean;
import com.fenralia.qdzs.api.javascript.LocationBean;
import com.fenralia.qdzs.api.javascript.ReloadTabPageBean;
import com.fenralia.qdzs.api.javascript.SaveImageBean;
import com.fenralia.qdzs.api.javascript.SaveImageFromBase64StringBean;
import com.fenralia.qdzs.api.javascript.ShareInfoBean;
import com.fenralia.qdzs.api.javascript.TitleBarLeftItemBean;
import com.fenralia.qdzs.api.javascript.TitleBarRightItemBean;
import com.fenralia.qdzs.api.javascript.UploadImagesBean;
import com.fenralia.qdzs.api.javascript.WXPayBean;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.location.BaiduLocationBean;
import com.fenralia.qdzs.location.BaiduLocationFailedBean;
import com.fenralia.qdzs.location.BaiduLocationHelper;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.snsshare.IShare;
import com.fenralia.snsshare.ShareBean;
import com.fenralia.snsshare.ShareDetailBean;
import com.fenralia.snsshare.ShareLauncher;
import com.fenralia.snsshare.ShareViewIcons;
import com.fenralia.snsshare.iconfont.HaofangIcon;
import com.melbetor.android.library.DeviceInfo;
import com.melbetor.android.library.util.FileUtil;
import com.melbetor.android.library.util.JsonUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the web view's progress, error and page lifecycle events, so the
 * progress strip and the error/web switcher are driven from inside this class rather than by the
 * host.
 */
public class WebViewContainer extends LinearLayout implements BridgeChromeClient.ProgressListener, BaseWebViewClient.ErrorListener,
        BaseWebViewClient.WebPageLifeCycleListener {

    public static final String TAG = "WebViewContainer";

    private Titlebar mTitlebar;
    private ProgressBar mProgressBar;
    private BaseWebView mWebView;
    private ViewGroup mProgressBarFl;

    /**
     * Only the saveImage handler uses this manager, to download the image bytes before decoding
     * them.
     */
    private HttpNetworkManager httpManager;

    /**
     * The context given to the constructor; several handlers test it with instanceof to reach
     * host-only features, and silently do nothing when the host is of another type.
     */
    private Context mContext;
    /**
     * Holds the last bean parsed by setLeftItem; the city click listener reads this field at click
     * time, so a later setLeftItem call changes where an already installed listener navigates.
     */
    private TitleBarLeftItemBean mLeftItem;
    /**
     * Holds the last bean parsed by setRightItem; the installed click listeners read it when
     * tapped, not when installed, so they always act on the newest bean.
     */
    private TitleBarRightItemBean mRightItem;
    /**
     * Held for the host through setLocationClient; the getLocation handler builds its own
     * BaiduLocationHelper instead of reading this field.
     */
    private LocationClient mLocationClient;

    /**
     * The progress animation currently playing; onProgressChanged ends it and replaces it with a
     * new set on every progress update, so at most one progress animation runs at a time.
     */
    private AnimatorSet set = new AnimatorSet();

    /**
     * Child 0 holds the web view and child 1 the error pane; onError and onWebPageStarted flip
     * between them.
     */
    private ViewSwitcher mViewSwitcher;
    private View mReloadRl;
    private TextView mErrorMsgTv;
    /**
     * True only when the page last reported a status of "0" through confirmStatus, or when the
     * host set it; defaults to false.
     */
    private boolean mConfirmDialogStatus;

    /**
     * Each constructor passes its arguments to LinearLayout and then runs init, so every inflation
     * path ends with the same children, listeners and bridge handlers.
     */
    public WebViewContainer(Context context) {
        super(context);
        init(context);
    }

    public WebViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on, which is why this
     * overload carries the target API annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public Titlebar getTitlebar() {
        return mTitlebar;
    }

    /**
     * Must run exactly once per instance, after super has been called, because the children are
     * looked up and the handlers registered on the web view it finds.
     */
    private void init(Context context) {
        mContext = context;
        // Attaching to this layout makes the inflated children direct children of the container,
        // which is why the later lookups can call findViewById on this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_webview_container, this, true);
        mTitlebar = (Titlebar) view.findViewById(R.id.view_webview_container_title_bar);
        mProgressBarFl = (ViewGroup) findViewById(R.id.view_webview_container_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_view_progress_bar);
        mWebView = (BaseWebView) findViewById(R.id.view_webview_container_webview);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mReloadRl = findViewById(R.id.reload_rl);
        mErrorMsgTv = (TextView) findViewById(R.id.error_msg_tv);

        // These three registrations make this class receive progress, error and page-start events;
        // unRegisterLocationListener later undoes only the lifecycle one.
        mWebView.setOnProgressChangedListener(this);
        mWebView.setOnErrorListener(this);
        mWebView.addOnWebPageLifeCycleListener(this);
        // Tapping the error pane reloads the current page; the reload fires onWebPageStarted,
        // which switches the view back to the web view.
        mReloadRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });


        // Registration only stores the handlers; none of them runs until the page calls it, so it
        // is fine that httpManager is created after this line.
        registerHandlersForJs();

        httpManager = new HttpNetworkManager();
        // Web progress arrives as 0 to 100 and onProgressChanged multiplies it by 100, so the bar
        // runs 0 to 10000 and the animation has fine steps between whole percentages; for example
        // 45 percent animates toward 4500.
        mProgressBar.setMax(10000);

        // Exposes a SourceIdentifyInterface object to page scripts under the global name
        // sourceIdentify, separate from the bridge handlers registered above.
        mWebView.addJavascriptInterface(new SourceIdentifyInterface(mContext), "sourceIdentify");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Hardware layers are used from KitKat on and software layers below it, so rendering of
        // the web view differs by platform level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Gives the crash reporter an adapter whose methods all delegate straight to mWebView,
        // letting it read the URL, toggle JavaScript, load URLs and add its own script interface
        // on this web view.
        CrashReport.setJavascriptMonitor(new CrashReport.WebViewInterface() {
            @Override
            public String getUrl() {
                return mWebView.getUrl();
            }

            @Override
            public void setJavaScriptEnabled(boolean enabled) {
                mWebView.getSettings().setJavaScriptEnabled(enabled);
            }

            @Override
            public void loadUrl(String url) {
                mWebView.loadUrl(url);
            }

            @Override
            public void addJavascriptInterface(H5JavaScriptInterface h5JavaScriptInterface, String name) {
                mWebView.addJavascriptInterface(h5JavaScriptInterface, name);
            }

            @Override
            public CharSequence getContentDescription() {
                return mWebView.getContentDescription();
            }
        }, true);

        // Tags crash reports with the user id read at construction time; a login or logout after
        // init does not update it here.
        CrashReport.setUserId(UserInfo.userId);
    }

    public void setLocationClient(LocationClient client) {
        mLocationClient = client;
    }

    /**
     * Removes this container only as a page lifecycle listener, so page starts no longer switch
     * back from the error pane; progress and error callbacks stay connected.
     */
    public void unRegisterLocationListener() {
        mWebView.removeOnWebPageLifeCycleListener(this);
    }

    /**
     * Registers the bridge names page scripts can call; the registered name is the string passed
     * to registerHandler and can differ from the method name, for example share registers shareSns
     * and getAppUUID registers sourceIdentify.getUuid.
     */
    private void registerHandlersForJs() {
        getUserInfo();
        reloadTabPage();
        getLocation();
        saveImage();
        launchApp();
        callWXPay();
        setLeftItem();
        setRightItem();
        closeWebContainer();
        confirmStatus();
        getApiEnvironment();
        getVersionName();
        saveImageFromBase64String();
        uploadImg();
        logout();
        share();
        getAppUUID();
        getReferer();
        getSelectedCity();
        getAppVersion();
        handleLoadingView();
    }

    private void getSelectedCity() {
        mWebView.registerHandler("getSelectedCity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only an H5Activity host can open the city picker; it receives the callback and
                // answers the page later, while any other host gives the page no reply.
                if (function != null && mContext instanceof H5Activity) {
                    ((H5Activity) mContext).openCitySelect(function);
                }
            }
        });
    }

    private void uploadImg() {
        mWebView.registerHandler("uploadImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UploadImagesBean bean = JsonUtil.parseObject(data, UploadImagesBean.class);
                // The parsed upload id, channel name and maximum image count go to the
                // UploadImgActivity together with the callback, so that activity answers the page
                // once uploads are done; other hosts send no reply.
                if (null != function && mContext instanceof UploadImgActivity) {
                    //传递参数
                    ((UploadImgActivity) mContext).setUploadParams(bean.uploadId, bean.channelName, bean.maxNum, function);
                }
            }
        });
    }

    private void nativeStorage() {
        mWebView.registerHandler("nativeStorage.getItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("nativeStorage.setItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("nativeStorage.removeItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("nativeStorage.clear", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("nativeStorage.length", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
    }

    /**
     * Replies code 0 with the user bean when UserInfo has a logged-in user, otherwise code 1 with
     * null data; the message text differs by outcome.
     */
    private void getUserInfo() {
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserInfoBean info = UserInfo.getUserInfo();
                boolean isSuccess = info != null;
                JSResponse<UserInfoBean> response = new JSResponse<>();
                response.code = isSuccess ? 0 : 1;
                response.msg = isSuccess ? "用户获取成功" : "用户获取失败";
                response.data = info;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Clears the stored user and always replies code 0 with no data, since clearing is not checked
     * for failure.
     */
    private void logout() {
        mWebView.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserInfo.clearUserInfo();
                JSResponse<UserInfoBean> response = new JSResponse<>();
                response.code = 0;
                response.msg = "用户信息已清除";
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Maps the page's type string case-insensitively to an EventBus reload message, so "ORDERPAGE"
     * and "orderPage" both post the order-page message; an unknown type posts nothing but still
     * gets a code 0 reply.
     */
    private void reloadTabPage() {
        mWebView.registerHandler("reloadTabPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ReloadTabPageBean bean = JsonUtil.parseObject(data, ReloadTabPageBean.class);
                if (bean.type.equalsIgnoreCase("homePage")) {
                    EventBus.getDefault().post(new ValueHolder("event_bus_message_reload_home_page"));
                } else if (bean.type.equalsIgnoreCase("orderPage")) {
                    EventBus.getDefault().post(new ValueHolder("event_bus_message_reload_order_page"));
                } else if (bean.type.equalsIgnoreCase("msgCenter")) {
                    EventBus.getDefault().post(new ValueHolder("event_bus_message_reload_msg_center"));
                } else if (bean.type.equalsIgnoreCase("userCenter")) {
                    EventBus.getDefault().post(new ValueHolder("event_bus_message_reload_usercenter_page"));
                }
                JSResponse<UserInfoBean> response = new JSResponse<>();
                response.code = 0;
                response.msg = "Reload tab page success";
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Starts a fresh location request per call and answers the page asynchronously from the
     * helper's callback rather than from this handler.
     */
    private void getLocation() {
        mWebView.registerHandler("getLocation", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                BaiduLocationHelper helper = new BaiduLocationHelper();
                helper.getLocation(mContext, new BaiduLocationHelper.GPSLocationCallback() {
                    @Override
                    public void success(BaiduLocationBean location) {
                        JSResponse<LocationBean> response = new JSResponse<>();
                        LocationBean bean = new LocationBean();
                        // Coordinates are sent to the page as strings, converted with
                        // String.valueOf from the helper's latitude and longitude.
                        bean.lat = String.valueOf(location.latitude);
                        bean.lng = String.valueOf(location.longitude);
                        response.code = 0;
                        response.msg = "";
                        response.data = bean;
                        function.onCallBack(JSON.toJSONString(response));
                    }

                    @Override
                    public void failed(BaiduLocationFailedBean loc) {
                        // On failure the reply carries code 1 and an empty JSResponse object as
                        // data, so the page gets an object rather than a missing data field.
                        JSResponse<Object> response = new JSResponse<>();
                        JSResponse emptyData = new JSResponse();
                        response.code = 1;
                        response.msg = "定位失败";
                        response.data = emptyData;
                        function.onCallBack(JSON.toJSONString(response));
                    }
                });
            }
        });
    }

    /**
     * Downloads the image at the given URL, decodes it, writes it under the DCIM folder named
     * after the app label, asks the media scanner to index it, and reports the outcome to the
     * page.
     */
    private void saveImage() {
        mWebView.registerHandler("saveImage", new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {
                SaveImageBean bean = JSON.parseObject(data, SaveImageBean.class);
                final String url = bean.url;
                HttpFileRequest request = new HttpFileRequest();
                request.url = url;
                httpManager.downloadFile(request, new DefaultResponseListener<InputStream>() {

                    // Shared by onSuccess, onFail and the posted runnable; it is set before
                    // sendResponseToJS is called so the reply reflects the final outcome of this
                    // download.
                    private boolean isSuccess;

                    @Override
                    public void onSuccess(InputStream inputStream) {
                        isSuccess = true;
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // Bytes that do not decode to a bitmap count as a failure and are reported
                        // without writing any file.
                        if (bitmap == null) {
                            isSuccess = false;
                            sendResponseToJS();
                            return;
                        }
                        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + DeviceInfo.AppLabelName;
                        // Creates the folder chain before saving so the first save on a device
                        // does not fail on a missing directory; the return value is not checked.
                        new File(filePath).mkdirs();
                        // The file name is the URL's last path segment followed by the current
                        // millisecond count, so for a URL ending in a.png the name is a.png plus
                        // digits, and repeated saves of one URL get distinct names.
                        File file = FileUtil.saveBitmap(mContext, bitmap, filePath, url.substring(url.lastIndexOf("/") + 1) + System.currentTimeMillis());
                        // The bitmap is freed right after writing because it is not used again.
                        bitmap.recycle();
                        isSuccess = file != null;

                        sendResponseToJS();
                        // The media scanner is only told about a file that was actually written.
                        if (file == null) {
                            return;
                        }

                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getContext().sendBroadcast(intent);
                    }

                    @Override
                    public void onFail(NetworkError error) {
                        isSuccess = false;
                        sendResponseToJS();
                    }

                    private void sendResponseToJS() {
                        // Posts the reply through the view's handler so the bridge callback runs
                        // on the main thread, whatever thread the download listener is called on.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                JSResponse<UserInfoBean> response = new JSResponse<>();
                                response.code = isSuccess ? 0 : 1;
                                response.msg = isSuccess ? "图片保存成功" : "图片保存失败";
                                function.onCallBack(JSON.toJSONString(response));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Only the type "weixin" is acted on: it registers the app with the WeChat SDK and opens
     * WeChat; any other type is ignored, and no reply is sent in either case.
     */
    private void launchApp() {
        mWebView.registerHandler("launchApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LaunchAppBean bean = JSON.parseObject(data, LaunchAppBean.class);
                String weixinAppId = "YOUR_WECHAT_APP_ID";
                if (bean.type.equals("weixin")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, weixinAppId, false);
                    api.registerApp(weixinAppId);
                    api.openWXApp();
                }
            }
        });
    }

    /**
     * Copies the pay fields from the page's JSON into a WeChat PayReq and sends it; the pay result
     * does not come back through this handler's callback.
     */
    private void callWXPay() {
        mWebView.registerHandler("callWXPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                WXPayBean wxPayBean = JSON.parseObject(data, WXPayBean.class);
                String weixinAppId = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, weixinAppId, false);
                api.registerApp(weixinAppId);
                PayReq payReq = new PayReq();
                payReq.appId = wxPayBean.appid;
                payReq.partnerId = wxPayBean.partnerId;
                payReq.prepayId = wxPayBean.prepayid;
                payReq.packageValue = wxPayBean.packageX;
                payReq.nonceStr = wxPayBean.noncestr;
                payReq.timeStamp = wxPayBean.timestamp;
                payReq.sign = wxPayBean.sign;
                api.sendReq(payReq);
            }
        });
    }

    /**
     * Handles types "city", which shows the location label and city name and makes the label open
     * the bean's URL, and "empty", which hides both; an unknown type or unparsable data gets a
     * code 1 reply.
     */
    @Deprecated
    private void setLeftItem() {
        mWebView.registerHandler("setLeftItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mLeftItem = JsonUtil.parseObject(data, TitleBarLeftItemBean.class);
                if (mLeftItem != null) {
                    if ("city".equals(mLeftItem.getType())) {//城市选择
                        mTitlebar.cityChooseView.setVisibility(View.VISIBLE);
                        mTitlebar.cityChooseView.setText("位置");
                        mTitlebar.cityChooseTitle.setVisibility(View.VISIBLE);
                        mTitlebar.cityChooseTitle.setText(mLeftItem.getData().getCity_name());
                        mTitlebar.cityChooseView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlJumpProxy.openUrl(mContext, mLeftItem.getData().getUrl(), mWebView);
                            }
                        });
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "setLeftItem city succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else if ("empty".equals(mLeftItem.getType())) {
                        mTitlebar.cityChooseView.setVisibility(View.GONE);
                        mTitlebar.cityChooseTitle.setVisibility(View.GONE);
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "clear succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else {
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 1;
                        response.msg = "setLeftItem failed, unsupported type";
                        function.onCallBack(JSON.toJSONString(response));
                    }
                } else {
                    JSResponse<ShareDetailBean> response = new JSResponse<>();
                    response.code = 1;
                    response.msg = "setLeftItem failed, unsupported type";
                    function.onCallBack(JSON.toJSONString(response));
                }
            }
        });
    }

    /**
     * Configures the title bar's right item from the page's JSON; the reply has code 0 for a
     * handled type and code 1 for an unknown type or data that did not parse.
     */
    private void setRightItem() {
        mWebView.registerHandler("setRightItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mRightItem = JsonUtil.parseObject(data, TitleBarRightItemBean.class);
                if (mRightItem != null) {
                    // The message-center item uses larger 20sp text and shows the prompt dot only
                    // for a positive unread count, so 3 unread shows it and 0 hides it.
                    if ("msgcenter".equals(mRightItem.getType())) {
                        mTitlebar.rightView.setVisibility(View.VISIBLE);
                        mTitlebar.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        mTitlebar.rightView.setText("消息");
                        if (mRightItem.getData().getUnread_count() > 0) {
                            mTitlebar.promptView.setVisibility(View.VISIBLE);
                        } else {
                            mTitlebar.promptView.setVisibility(View.GONE);
                        }
                        mTitlebar.rightView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlJumpProxy.openUrl(mContext, mRightItem.getData().getUrl(), mWebView);
                            }
                        });
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "setRightItem msgcenter succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else if ("hyperlink".equals(mRightItem.getType())) {
                        mTitlebar.promptView.setVisibility(View.GONE);
                        mTitlebar.rightView.setVisibility(View.VISIBLE);
                        mTitlebar.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mTitlebar.rightView.setText(mRightItem.getData().getTitle());
                        mTitlebar.rightView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlJumpProxy.openUrl(mContext, mRightItem.getData().getUrl(), mWebView);
                            }
                        });
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "setRightItem hyperlink succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else if ("generic".equals(mRightItem.getType())) {
                        mTitlebar.promptView.setVisibility(View.GONE);
                        mTitlebar.rightView.setVisibility(View.VISIBLE);
                        mTitlebar.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mTitlebar.rightView.setText(mRightItem.getData().getTitle());
                        mTitlebar.rightView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.callHandler(mRightItem.getData().getJsfunc(), mRightItem.getData().getJsparams(), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                        });
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "setRightItem generic succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else if ("empty".equals(mRightItem.getType())) {
                        mTitlebar.rightView.setVisibility(View.GONE);
                        mTitlebar.promptView.setVisibility(View.GONE);
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 0;
                        response.msg = "clear succeed";
                        function.onCallBack(JSON.toJSONString(response));
                    } else {
                        JSResponse<ShareDetailBean> response = new JSResponse<>();
                        response.code = 1;
                        response.msg = "setRightItem failed, unsupported type";
                        function.onCallBack(JSON.toJSONString(response));
                    }
                } else {
                    JSResponse<ShareDetailBean> response = new JSResponse<>();
                    response.code = 1;
                    response.msg = "setRightItem failed, unsupported type";
                    function.onCallBack(JSON.toJSONString(response));
                }

            }

        });
    }

    /**
     * Finishes the hosting activity when the web view's context is an Activity; no reply is sent
     * because the page is being closed.
     */
    private void closeWebContainer() {
        mWebView.registerHandler("closeWebContainer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mWebView.getContext() instanceof Activity) {
                    ((Activity) mWebView.getContext()).finish();
                }
            }
        });
    }

    /**
     * Reads the status field of the JSON data: "0" sets the flag true and any other value sets it
     * false. Empty data, invalid JSON or a missing status key leave the flag unchanged, the last
     * two by catching the JSONException.
     */
    private void confirmStatus() {
        mWebView.registerHandler("confirmStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // org.json converts a non-string value to its string form here, so a
                        // numeric 0 is read as "0" and also counts as confirmed.
                        String status = jsonObject.getString("status");
                        mConfirmDialogStatus = "0".equals(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getApiEnvironment() {
        mWebView.registerHandler("getApiEnvironment", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies code 0 with an ApiEnvironmentBean whose env field is chosen by the
                // branch below.
                ApiEnvironmentBean bean = new ApiEnvironmentBean();
                if ("online".equalsIgnoreCase("online")) {
                    bean.env = "dis";
                } else {
                    bean.env = "online";
                }
                JSResponse<ApiEnvironmentBean> response = new JSResponse<>();
                response.code = 0;
                response.msg = "";
                response.data = bean;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Answers with the app's version name from DeviceInfo, wrapped in a JSVersionNameResponse data
     * object, always with code 0.
     */
    private void getVersionName() {
        mWebView.registerHandler("getVersionName", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSVersionNameResponse response = new JSVersionNameResponse();
                response.data = new JSVersionNameResponse.Data();
                response.code = 0;
                response.msg = "";
                response.data.version = DeviceInfo.VersionName;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    private void share() {
        mWebView.registerHandler("shareSns", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                final ShareInfoBean shareInfoBean = JSON.parseObject(data, ShareInfoBean.class);

                ShareBean shareBean = new ShareBean();
                shareBean.setShareIconResId(R.mipmap.ic_launcher);
                ShareViewIcons shareViewIcons = new ShareViewIcons(mContext);
                // The about page gets SMS and the two WeChat targets; every other type also gets a
                // copy-link entry.
                if (shareInfoBean.type.equals("aboutPage")) {
                    shareViewIcons.addIcon(SnsPlatform.SMS, HaofangIcon.SHARE_MESSAGR);
                    shareViewIcons.addIcon(SnsPlatform.WEIXIN, HaofangIcon.WEIXIN);
                    shareViewIcons.addIcon(SnsPlatform.WEIXIN_CIRCLE, HaofangIcon.WEIXIN_CIRCLE);
                } else {
                    shareViewIcons.addIcon(SnsPlatform.SMS, HaofangIcon.SHARE_MESSAGR);
                    shareViewIcons.addIcon(SnsPlatform.WEIXIN, HaofangIcon.WEIXIN);
                    shareViewIcons.addIcon(SnsPlatform.WEIXIN_CIRCLE, HaofangIcon.WEIXIN_CIRCLE);
                    shareViewIcons.addIcon(SnsPlatform.COPY, HaofangIcon.COPY_LINK);
                }
                ShareDetailBean shareDetailBean = new ShareDetailBean();
                shareDetailBean.setAppName(mContext.getString(R.string.app_name));
                shareBean.setShareIconUrl(shareInfoBean.img);
                shareBean.setShareWebUrl(shareInfoBean.downUrl);
                shareBean.setShareContent(shareInfoBean.content);
                shareBean.setShareTitle(shareInfoBean.title);
                shareBean.setShareDetailBean(shareDetailBean);
                // Opens the share panel; the click callback only records statistics for the chosen
                // channel, sending the channel code plus the page ids when the page supplied them.
                ShareLauncher.share(mContext, shareViewIcons, shareBean, new IShare.ItemClickCallback() {
                    @Override
                    public void onItemClick(PopupWindow shareWindow, View parent,
                                            SnsPlatform clickedPlatForm) {
                        PaStatInterface.recordPageStart("Android_1132", "");
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("share_channe", ShareLauncher.getPlatformCode(clickedPlatForm));
                        if (!TextUtils.isEmpty(shareInfoBean.H5pageId)) {
                            hashMap.put("H5pageId", shareInfoBean.H5pageId);
                        }
                        if (!TextUtils.isEmpty(shareInfoBean.H5referPageId)) {
                            hashMap.put("H5referPageId", shareInfoBean.H5referPageId);
                        }
                        StatUtil.onEvent("PUBLIC_CLICK_SHARE_CHANNEL", hashMap);
                        PaStatInterface.recordPageEnd();
                    }
                }, null);

                // The code 0 reply is sent as soon as the panel is launched, before the user picks
                // a channel, so it does not confirm that anything was shared.
                JSResponse<Object> response = new JSResponse<>();
                response.code = 0;
                response.msg = "分享调用完成";
                response.data = "";
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    private void saveImageFromBase64String() {
        mWebView.registerHandler("saveImageFromBase64String", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SaveImageFromBase64StringBean bean = JSON.parseObject(data, SaveImageFromBase64StringBean.class);
                String content = bean.content;

                // The file goes to the app's DCIM folder and is named by the current millisecond
                // count with a .jpg suffix, so each call writes a new file.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        + "/" + DeviceInfo.AppLabelName + "/" + (new Date().getTime()) + ".jpg";
                boolean saved = MediaFileSaver.saveBase64File(mContext, path, content);
                JSResponse<Object> response = new JSResponse<>();
                response.code = (saved ? 0 : 1);
                // The reply includes the target path for both outcomes, letting the page show
                // where the image went.
                response.msg = saved ? "图片保存成功:" + path : "图片保存失败:" + path;
                function.onCallBack(JSON.toJSONString(response));
                //通知系统相册更新
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getContext().sendBroadcast(intent);
            }
        });
    }

    private void getAppUUID() {
        mWebView.registerHandler("sourceIdentify.getUuid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String uuid = DeviceInfo.UniqueId;
                // Code 0 only when the device id is non-empty; the data field carries the id in
                // both cases.
                boolean isSuccess = !TextUtils.isEmpty(uuid);
                JSResponse<String> response = new JSResponse<>();
                response.code = isSuccess ? 0 : 1;
                response.msg = isSuccess ? "获取uuid成功" : "获取uuid失败";
                response.data = uuid;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Returns the same version name as getVersionName, but under the sourceIdentify prefix and
     * wrapped in an AppVersionBean.
     */
    private void getAppVersion() {
        mWebView.registerHandler("sourceIdentify.getVersionName", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AppVersionBean appVersionBean = new AppVersionBean();
                appVersionBean.version = DeviceInfo.VersionName;
                JSResponse<AppVersionBean> response = new JSResponse<>();
                response.code = 0;
                response.msg = "获取app version成功";
                response.data = appVersionBean;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    private void getReferer() {
        mWebView.registerHandler("sourceIdentify.getReferer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The referring page id comes from the statistics SDK; an empty or null id gives
                // code 1, and the id is still passed as data.
                final String referPageId = StatisProxy.getReferPageId();
                boolean isSuccess = !TextUtils.isEmpty(referPageId);

                JSResponse<String> response = new JSResponse<>();
                response.code = isSuccess ? 0 : 1;
                response.msg = isSuccess ? "获取 referPageId 成功" : "获取referPageId 失败";
                response.data = referPageId;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    private void handleLoadingView() {
        mWebView.registerHandler("handleLoadingView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                HandleLoadingViewBean bean = JsonUtil.parseObject(data, HandleLoadingViewBean.class);
                // A show value of "1" displays the loading frame and any other value hides it; the
                // reply message echoes the received value.
                mProgressBarFl.setVisibility(bean.show.equals("1") ? VISIBLE : GONE);


                BaseResponse response = new JSResponse();
                response.code = 0;
                response.msg = "调用加载视图成功:bean.show:" + bean.show;
                function.onCallBack(JSON.toJSONString(response));
            }
        });
    }

    /**
     * Returns the flag last set by the page through confirmStatus or by the host through the
     * setter.
     */
    public boolean getConfirmDialogStatus() {
        return mConfirmDialogStatus;
    }

    public void setConfirmDialogStatus(boolean mConfirmDialogStatus) {
        this.mConfirmDialogStatus = mConfirmDialogStatus;
    }

    /**
     * Animates the bar from its current value to the new scaled target over 300 ms, ending any
     * animation still running first so the bar does not jump between two animations.
     */
    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        if (set.isRunning()) {
            set.end();
        }

        // The target is newProgress times 100 to match the 10000 maximum set in init; for example
        // 60 percent animates toward 6000.
        ObjectAnimator object = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), newProgress * 100);
        object.setDuration(300);
        object.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The frame is hidden only on the animation frame that reaches 10000 for a 100
                // percent update; every other frame, including those of lower progress values,
                // keeps it visible.
                if (Integer.parseInt(animation.getAnimatedValue("progress") + "") == newProgress * 100
                        && newProgress == 100) {
                    mProgressBarFl.setVisibility(GONE);
                } else {
                    mProgressBarFl.setVisibility(VISIBLE);
                }
            }
        });
        // A new set is created each time because ended sets are not reused; the field keeps it so
        // the next update can end it.
        set = new AnimatorSet();
        set.play(object);
        set.start();
    }

    @Override
    public void onError(String exception) {
        // Child 1 is the error pane; the message shows the error text followed by a prompt line,
        // and the pane's tap reloads the page.
        mViewSwitcher.setDisplayedChild(1); // 显示错误view
        mErrorMsgTv.setText(exception + "\n点击这里刷新本页面。");
    }

    @Override
    public void onWebPageStarted() {
        // Each page start shows the web view again, which is how a reload from the error pane
        // clears the error display.
        mViewSwitcher.setDisplayedChild(0); // 显示webview
    }

    /**
     * Left empty because the progress animation already hides the loading frame when progress
     * reaches 100.
     */
    @Override
    public void onWebPageFinished() {

    }
}
