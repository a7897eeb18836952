package com.fenralia.qdzs.webview;

import android.webkit.WebView;

import com.fenralia.jsbridge.BridgeWebView;
import com.fenralia.jsbridge.client.BaseWebViewClient;

public class AppWebViewClient extends BaseWebViewClient {

  AppWebViewClient(BridgeWebView webView) {
    super(webView);
  }

  @Override
  protected boolean myShouldOverrideUrlLoading(WebView webView, String s) {
    if(UrlJumpProxy.filterAndHandleUrl(webView.getContext(),s,webView)){
      return true;
    }
    return super.myShouldOverrideUrlLoading(webView, s);
  }

}
