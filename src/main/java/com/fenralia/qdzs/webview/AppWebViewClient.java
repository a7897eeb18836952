/*
 * WebView client that first offers every URL load to UrlJumpProxy and falls back to the base
 * client's handling only when the proxy did not claim the URL.
 */
package com.fenralia.qdzs.webview;

import android.webkit.WebView;

import com.fenralia.jsbridge.BridgeWebView;
import com.fenralia.jsbridge.client.BaseWebViewClient;

public class AppWebViewClient extends BaseWebViewClient {

  AppWebViewClient(BridgeWebView webView) {
    super(webView);
  }

  @Override
  protected boolean myShouldOverrideUrlLoading(WebView webView, String url) {
    if(UrlJumpProxy.filterAndHandleUrl(webView.getContext(),url,webView)){
      return true;
    }
    return super.myShouldOverrideUrlLoading(webView, url);
  }

}
