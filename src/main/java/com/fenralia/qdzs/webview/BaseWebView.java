/*
 * WebView subclass that, from each constructor, installs an AppWebViewClient and a
 * BridgeChromeClient, sets the user agent, cookies, zoom, cache and storage, and overrides
 * long-press and back-key handling. The two clients are kept in fields, and the listener setters
 * below hand their listeners straight to them. URL-loading decisions therefore pass through
 * AppWebViewClient and UrlJumpProxy. loadUrl with headers behaves as usual and also logs the
 * headers it sent.
 */
package com.fenralia.qdzs.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.fenralia.common.network.RequestHeaders;
import com.fenralia.jsbridge.BridgeWebView;
import com.fenralia.jsbridge.client.BaseWebViewClient;
import com.fenralia.jsbridge.client.BridgeChromeClient;

import java.util.Map;
import java.util.Set;

public class BaseWebView extends BridgeWebView {

  private static final String TAG = "BaseWebView";

  /**
   * Created in init; the lifecycle and error listener setters delegate to it.
   */
  private BaseWebViewClient mBaseWebViewClient;

  /**
   * Created in init; the progress, file chooser and title setters delegate to it.
   */
  private BridgeChromeClient mBaseWebChromeClient;

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public BaseWebView(Context context) {
    super(context);
    init();
  }

  /**
   * Each constructor must call this, because the setters below dereference both client fields,
   * which are null until it runs.
   */
  private void init(){
    mBaseWebViewClient=new AppWebViewClient(this);
    setWebViewClient(mBaseWebViewClient);
    mBaseWebChromeClient=new BridgeChromeClient();
    setWebChromeClient(mBaseWebChromeClient);
    final WebSettings settings = getSettings();
    // The app's own user agent is placed in front of the WebView default, so requests carry both
    // strings.
    settings.setUserAgentString(RequestHeaders.userAgent() + (settings.getUserAgentString()));
    // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), so earlier versions keep the
    // WebView's default cookie behaviour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // Returning true consumes every long click, so the WebView's default long-press handling, such
    // as text selection, does not run.
    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
    // Only the down event of BACK is consumed, and only when the page has history. Otherwise it
    // returns false and the key reaches the host, for example the Activity's own back handling.
    this.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按键按下
          if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (canGoBack()) {
              goBack();
              isKeyDown = true;
            }
          }
        }
        return isKeyDown;
      }
    });

    final WebSettings webSettings = this.getSettings();
    // The app cache is stored in cache/ under the app's files directory with an 8 MB cap.
    // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache.
    webSettings.setAppCachePath(this.getContext().getFilesDir().getAbsolutePath() + "/cache/");
    webSettings.setAppCacheEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  public void addOnWebPageLifeCycleListener(
      BaseWebViewClient.WebPageLifeCycleListener listener) {
    mBaseWebViewClient.addOnWebPageLifeCycleListener(listener);
  }

  public void removeOnWebPageLifeCycleListener(
      BaseWebViewClient.WebPageLifeCycleListener listener) {
    mBaseWebViewClient.removeOnWebPageLifeCycleListener(listener);
  }

  public void setOnErrorListener(BaseWebViewClient.ErrorListener errorListener) {
    mBaseWebViewClient.setOnErrorListener(errorListener);
  }

  public void setOnProgressChangedListener(BridgeChromeClient.ProgressListener progressListener) {
    mBaseWebChromeClient.setProgressListener(progressListener);
  }

  public void setOpenFileChooserCallBack(BridgeChromeClient.FileChooserListener fileChooserListener){
    mBaseWebChromeClient.setFileChooserListener(fileChooserListener);
  }

  public void setOnReceivedTitleListener(BridgeChromeClient.TitleListener titleListener) {
    mBaseWebChromeClient.setTitleListener(titleListener);
  }

  /**
   * Loads as usual, then logs each header as key:value followed by a comma in key-set order. For
   * example, headers A=1 and B=2 log as A:1,B:2,
   */
  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    super.loadUrl(url, additionalHttpHeaders);
    StringBuilder stringBuilder = new StringBuilder();
    Set<String> keys = additionalHttpHeaders.keySet();
    for (String key : keys) {
      stringBuilder.append(key).append(":").append(additionalHttpHeaders.get(key)).append(",");
    }
    Log.d(TAG, "loadUrl() called with: url = [" + url + "], additionalHttpHeaders = ["
        + stringBuilder + "]");

  }
}
