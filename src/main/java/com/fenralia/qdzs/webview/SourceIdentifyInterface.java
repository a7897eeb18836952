/*
 * Exposes two string getters, marked @JavascriptInterface, for page JavaScript once an instance is
 * added to a WebView; the values come from the app's statistics helpers.
 */
package com.fenralia.qdzs.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenralia.common.stat.StatUtil;
import com.fenralia.haofang.statsdk.statis.StatisProxy;

/**
 * 用来为H5提供<strong>uuid</strong>和<strong>referer</strong>的
 */

public class SourceIdentifyInterface {

  /**
   * Needed only for the StatUtil uuid lookup.
   */
  private Context mContext;

  public SourceIdentifyInterface(Context context) {
    this.mContext = context;
  }

  @JavascriptInterface
  public String getUuid() {
    return StatUtil.getUuid(mContext);
  }

  @JavascriptInterface
  public String getReferer() {
    return StatisProxy.getReferPageId();
  }
}
