/*
 * Shows a web page in a bridge-enabled WebView, reached through the "/qdzs/h5" route with the
 * address in the "_url" extra. onCreate wires the title bar to the page and appends session values
 * to URLs on the configured host. It also reads _needsNavigationBar to decide whether the bar
 * shows. Page file inputs arrive through onFileChooser, which stores the web callback and shows a
 * gallery/camera picker; onActivityResult later answers that callback. City selection follows the
 * same request/result path with a JsCallback. A one-shot location client is built and handed to
 * the container.
 */
package com.fenralia.qdzs.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenralia.common.network.JSResponse;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.common.widget.Titlebar;
import com.fenralia.jsbridge.client.BaseWebViewClient;
import com.fenralia.jsbridge.client.BridgeChromeClient;
import com.fenralia.jsbridge.JsCallback;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.UploadImgActivity;
import com.fenralia.qdzs.api.javascript.SelectedCityBean;
import com.fenralia.qdzs.business.cityselect.CityBean;
import com.fenralia.qdzs.business.cityselect.CitySelectActivity;
import com.fenralia.qdzs.upgrade.UpgradeFileProvider;
import com.fenralia.qdzs.webview.BaseWebView;
import com.fenralia.qdzs.webview.WebViewContainer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/qdzs/h5")
public class H5Activity extends UploadImgActivity implements BridgeChromeClient.FileChooserListener, BaseWebViewClient.WebPageLifeCycleListener {

    /**
     * Option index 0 and 1 double as request codes 0 (gallery) and 1 (camera) in showPickerDialog
     * and onActivityResult.
     */
    private CharSequence[] pickerOptions = new CharSequence[]{"从相册选择", "拍照"};//所有 选择框的 选项
    private Titlebar titlebar;
    protected LocationClient locationClient = null;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Set by onFileChooser. Every path must answer it once and then null it, so that a later
     * chooser starts fresh.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    private BaseWebView webView;
    private WebViewContainer container;
    /**
     * Absolute path of the file the camera writes into. It is used as the result when no data Uri
     * comes back, and it is set to null if the file could not be created.
     */
    private String cameraImagePath;


    private String pageSource = "forum";
    private String url;
    /**
     * True between onWebPageStarted and onWebPageFinished.
     */
    private boolean loading;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsequent);
        container = (WebViewContainer) findViewById(R.id.subsequent_webview_container);
        titlebar = container.getTitlebar();
        webView = container.getWebView();
        webView.setOpenFileChooserCallBack(this);
        webView.addOnWebPageLifeCycleListener(this);
        webView.setOnReceivedTitleListener(new BridgeChromeClient.TitleListener() {
            @Override public void  onTitleReceived(WebView view, String title) {
                titlebar.titleText.setText(title);
            }
        });
        titlebar.leftFirstIcon.setVisibility(View.VISIBLE);
        titlebar.leftFirstIcon.setText(R.string.ic_back);
        // The back arrow steps back through web history and closes the activity only when there is
        // no history left. The second icon always closes.
        titlebar.leftFirstIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        titlebar.leftSecondIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        initLocationClient();
        Intent intent = getIntent();
        url = intent.getStringExtra("_url");
        // The incoming URL has the form "<base>?#/route"; the session parameters join the query
        // before '#', on the app server's own pages only.
        String[] split = url.split("#");
        // Separator example: "p?#/x" already ends with '?', so it becomes
        // "p?sToken=T&city_id=C&iRole=R#/x". "p?a=1#/x" gets '&' and "p#/x" gets '?'. A URL
        // without '#' is left unchanged.
        if (split.length >= 2 && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(StatisConfig.getUrl()).getHost())) {
            String insertPart = (split[0].endsWith("?") ? "" : split[0].contains("?") ? "&" : "?")
                    + "sToken=" + UserInfo.token + "&city_id=" + UserInfo.cityId
                    + "&iRole=" + UserInfo.role;
            url = split[0] + insertPart + "#" + split[1];
        }

        // 日志中隐去token
        Log.d("H5Activity", "loadUrl:" + (TextUtils.isEmpty(UserInfo.token) ? url : url.replace(UserInfo.token, "***")));
        webView.loadUrl(url);
        // The title bar shows only when _needsNavigationBar equals "true", ignoring case; a
        // missing parameter or any other value hides it. getQueryParameter reads only the part
        // before '#', so the flag must sit in that query and not in the route.
        if (TextUtils.isEmpty(url) == false
                && TextUtils.isEmpty(Uri.parse(url).getQueryParameter("_needsNavigationBar")) == false
                && (Uri.parse(url).getQueryParameter("_needsNavigationBar").equalsIgnoreCase("true") == true)) {
            titlebar.setVisibility(View.VISIBLE);
        } else {
            titlebar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The location listener is released here, paired with the client created in
        // initLocationClient.
        container.unRegisterLocationListener();

        webView.removeOnWebPageLifeCycleListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the container reports its confirm dialog as open, Back goes to the page's
        // "closeConfirm" handler and is consumed. Otherwise Back walks web history before the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(container.getConfirmDialogStatus())
            {
                webView.callHandler("closeConfirm", "",null);
                return true;

            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWebPageStarted() {
        titlebar.titleText.setText("载入中");

        loading = true;
    }

    @Override
    public void onWebPageFinished() {

        titlebar.titleText.setText(webView.getTitle());
        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url) ) {
            // The flag is read from the final URL, including any session values added in onCreate.
            // The reload is skipped while loading is true, so a page that is still loading is not
            // restarted.
            String shouldReload = Uri.parse(url).getQueryParameter("_reloadWhenViewAppear");

            if (!TextUtils.isEmpty(shouldReload) && shouldReload.equalsIgnoreCase("true") && !loading) {
                Log.d("H5Activity", "onResume: _reloadWhenViewAppear isFinished");
                webView.reload();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Sets up a single-shot (scan span 0) high-accuracy location client in bd09ll coordinates and
     * hands it to the container.
     */
    private void initLocationClient() {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClientOption.setCoorType("bd09ll"); // 设置坐标类型
        locationClientOption.setScanSpan(0); // 单次定位
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setOpenGps(true);
        locationClientOption.setLocationNotify(false);
        locationClientOption.setIsNeedLocationDescribe(false); // 可选，设置是否需要地址描述
        locationClientOption.setIsNeedLocationPoiList(false); // 可选
        locationClientOption.setIgnoreKillProcess(true);
        locationClientOption.SetIgnoreCacheException(false); // 可选
        locationClientOption.setEnableSimulateGps(false); // 可选
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(locationClientOption);
        container.setLocationClient(locationClient);
    }

    private JsCallback citySelectCallback;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A non-OK result, such as a cancelled picker or camera, answers any pending file callback
        // with null. The city callback is not called in that case.
        if (resultCode != RESULT_OK) {
            clearPendingCallbacks();
            return;
        }
        switch (requestCode) {
            // Request 10000 comes from openCitySelect. The chosen city's id and name go to the
            // page as JSON with code 0 and msg "success".
            case 10000: {
                CityBean city = intent.getParcelableExtra("city");
                SelectedCityBean data = new SelectedCityBean();
                data.mCityId = city.getiCodeID();
                data.mCityName = city.getsName();
                // 0 成功
                JSResponse response = new JSResponse();
                response.code = 0;
                response.msg = "success";
                response.data = data;
                citySelectCallback.onCallBack(JSON.toJSONString(response));
                break;
            }
            // Requests 0 (gallery) and 1 (camera) come from the picker dialog in showPickerDialog.
            case 0:
            case 1:
                try {
                    if (filePathCallback == null && filePathsCallback == null) {
                        break;
                    }
                    Uri resultUri;
                    // resultCode is already RESULT_OK at this point, so the camera file is used
                    // only when the returned intent is null, as when a camera app writes to
                    // EXTRA_OUTPUT and returns no data.
                    if (intent != null && resultCode == RESULT_OK) {
                        resultUri = intent.getData();
                    } else {
                        resultUri = Uri.fromFile(new File(cameraImagePath));
                    }

                    // The single-URI callback takes precedence. The multi-URI callback goes
                    // through handleFileResult, which picks its Uri by request code rather than
                    // using resultUri.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(resultUri);
                        filePathCallback = null;
                    } else if (filePathsCallback != null) {
                        handleFileResult(requestCode, intent);
                    }
                } catch (Exception e) {
                    // Any exception while building the result still answers the pending callbacks
                    // with null, so the page is not left waiting.
                    e.printStackTrace();
                    clearPendingCallbacks();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the page's callback and shows the picker. The answer comes later in onActivityResult,
     * or in clearPendingCallbacks if the dialog is cancelled.
     */
    @Override public void onFileChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathsCallback = filePathCallback;
        showPickerDialog();
    }

    //处理文件选择结果并回调给h5
    private void handleFileResult(final int requestCode, final Intent intent) {
        Uri resultUri;
        // For the camera, the file is announced to the media scanner and reported as a file Uri.
        // For the gallery, the returned data Uri is used. Any other code gives an array that holds
        // null.
        if (requestCode == 1) {
            File fileImage = new File(cameraImagePath);
            Uri uriFromFile = Uri.fromFile(fileImage);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFromFile));
            resultUri = Uri.fromFile(fileImage);
        } else if (requestCode == 0) {
            resultUri = intent.getData();
        } else {
            resultUri = null;
        }
        filePathsCallback.onReceiveValue(new Uri[]{resultUri});
        filePathsCallback = null;
    }

    public void showPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissing the dialog without a choice still answers the file callback with null.
        builder.setOnCancelListener(new DialogCancelListener());
        builder.setItems(pickerOptions, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {  //从相册选择
                    startActivityForResult(createGalleryIntent(), 0);
                } else { //拍照
                    startActivityForResult(createCameraIntent(), 1);
                }
            }
        });
        builder.show();
    }

    //选择从相册选择
    private Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent = Intent.createChooser(intent, null);
        return intent;
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File imageFile = createImageFile();
                Uri imageUri;
                // The file is exposed as a content Uri under the authority equal to
                // UpgradeFileProvider's class name. That authority must match the FileProvider
                // declared for the app.
                imageUri = FileProvider.getUriForFile(this, UpgradeFileProvider.class.getName(), imageFile);
                if (null != imageUri) {
                    // Every activity that can handle the capture intent gets read and write access
                    // to the Uri, because the camera app has to write into a file it does not own.
                    List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                        String packageName = resolvedIntentInfo.activityInfo.packageName;
                        int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
                        grantUriPermission(packageName, imageUri, flags);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }

            } catch (IOException ex) {
                ex.printStackTrace();
                // On failure the intent goes out without EXTRA_OUTPUT, and the path is cleared.
                cameraImagePath = null;
            }
        }
        return intent;
    }

    private File createImageFile() throws IOException {
        // The prefix is "JPEG_" plus the local yyyyMMdd_HHmmss time and "_". createTempFile then
        // appends a unique number and ".jpg", so two captures in the same second still get
        // different files.
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        albumF.mkdirs();
        File imageF = File.createTempFile(timeStamp, ".jpg", albumF);
        // Kept for onActivityResult and handleFileResult.
        cameraImagePath = imageF.getAbsolutePath();
        return imageF;
    }

    /**
     * Answering null tells the WebView the pick ended with nothing chosen. Each callback is set to
     * null so it is answered at most once.
     */
    private void clearPendingCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
    }

    private class DialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            clearPendingCallbacks();
        }
    }

    // 拉起城市选择列表
    public void openCitySelect(JsCallback callback) {
        // Only one city request is tracked; a second call before the result arrives replaces the
        // earlier callback.
        citySelectCallback = callback;
        Intent intent = new Intent(this, CitySelectActivity.class);
        startActivityForResult(intent, 10000);
    }
}
