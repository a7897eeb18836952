/*
 * Decides where a URL opens: an app route, a new H5Activity, the system browser or the current
 * WebView. doActionByUrl is the shared core. filterAndHandleUrl exposes it to the WebView client,
 * and openUrl falls back to a new H5Activity when doActionByUrl declines the URL. URLs with scheme
 * qdzs are mapped to an Activity by getIntentByUrl or else passed to ARouter. Other URLs are acted
 * on only when they carry a recognised _openWith query parameter.
 */
package com.fenralia.qdzs.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.network.RequestHeaders;
import com.fenralia.common.route.UrlJumpConstants;
import com.fenralia.qdzs.LoginActivity;
import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.business.GroupListsActivity;
import com.fenralia.qdzs.business.agent.StoreToAgentListActivity;
import com.fenralia.qdzs.business.cityselect.CitySelectActivity;
import com.fenralia.qdzs.business.company.CompanyListActivity;
import com.fenralia.qdzs.business.map.storeconfirm.MapStoreConfirmActivity;
import com.fenralia.qdzs.business.map.storevisit.MapStoreVisitActivity;
import com.fenralia.qdzs.business.store.StoreActivity;
import com.fenralia.qdzs.business.telephonefollowup.TelephoneFollowUpActivity;
import com.fenralia.qdzs.business.visitlist.StoreVisitListActivity;

import java.util.Set;

/**
 * A layer to handle all the jumps by route-url or some specific url.
 */

public final class UrlJumpProxy extends UrlJumpConstants {

  /**
   * <p>Filter the url and handle it if it is a route-url or carries an <code>_openWith</code> query param.</p>
   * @return true if the url has been handled, so the caller should block loading it
   */
  public static boolean filterAndHandleUrl(Context context, String url, WebView webView) {
    return doActionByUrl(context, url, webView);
  }

  /**
   * <p>Open url. A route-url or an url with <code>_openWith</code> is handled as in {@link #filterAndHandleUrl}:</p>
   * <pre>
   * _openWith=webView_Blank;   open url by a new H5Activity
   * _openWith=webView_Keep;   open url by this original webView with the common headers
   * _openWith=browser;   open url by system browser
   * </pre>
   * <p>Any other url is opened by a new {@link com.fenralia.qdzs.base.H5Activity}.</p>
   * @return true if the url was opened by a new H5Activity
   */
  public static boolean openUrl(Context context, String url, WebView webView) {
    // A false result means nothing claimed the URL, so it is handed to a new H5Activity through
    // the _url extra.
    if (!doActionByUrl(context, url, webView)) {
      Intent intent = new Intent(context, H5Activity.class);
      intent.putExtra("_url", url);
      setNewTaskFlagWhenContextIsNotActivity(context, intent);
      context.startActivity(intent);
      return true;
    }
    return false;
  }

  @SuppressWarnings("StringBufferReplaceableByString")
  private static boolean doActionByUrl(Context context, String url, @Nullable WebView webView) {
    Log.d("UrlJumpProxy", "doActionByUrl() called with: url = [" + url + "]");
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    // The comparison ignores case, so QDZS routes as well.
    if (scheme.equalsIgnoreCase("qdzs")) {
      Intent intent = getIntentByUrl(context, uri);
      if (intent != null) {
        setNewTaskFlagWhenContextIsNotActivity(context, intent);
        context.startActivity(intent);
        return true;
      } else {
        // No Activity matches this host and path, so the whole uri goes to ARouter.
        ARouter.getInstance().build(uri).navigation();
        return true;
      }
    } else {
      String _openWith = null;
      // Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs such as mailto:
      // ones. Catching it lets those URIs fall through to false.
      try {
        _openWith = uri.getQueryParameter("_openWith");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!TextUtils.isEmpty(_openWith)) {
        if ("browser".equals(_openWith)) {
          jumpToDefaultBrowser(context, url);
          return true;
        } else if ("webView_Blank".equals(_openWith)) {
          Intent intent = new Intent(context, H5Activity.class);
          intent.putExtra("_url", url);
          setNewTaskFlagWhenContextIsNotActivity(context, intent);
          context.startActivity(intent);
          return true;
        } else if ("webView_Keep".equals(_openWith) && webView != null) {
          webView.loadUrl(url, RequestHeaders.commonHeaders());
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Starting an Activity from a non-Activity context such as an Application or Service needs
   * FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent.
   */
  private static void setNewTaskFlagWhenContextIsNotActivity(Context context, Intent intent) {
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

  /**
   * Only host view is mapped. Every query parameter is copied as a String extra, then the path
   * picks the Activity. Example: scheme qdzs, host view, path /login and query from=h5 give an
   * Intent for LoginActivity with extra from=h5. Any other host, or an unlisted path, gives null.
   */
  public static Intent getIntentByUrl(Context context, Uri uri) {
    Intent intent = null;
    String host = uri.getHost();
    String path = uri.getPath();
    if (host.equals("view")) {
      intent = new Intent();
      Set<String> parameterNames = uri.getQueryParameterNames();
      for (String key : parameterNames) {
        intent.putExtra(key, uri.getQueryParameter(key));
      }
      switch (path) {
        case "/webview":
          intent.setClass(context, H5Activity.class);
          break;
        case "/login":
          intent.setClass(context, LoginActivity.class);
          break;
        case "/storeListViewController":
          intent.setClass(context, StoreActivity.class);
          break;
        case "/phoneFollowUp":
          intent.setClass(context, TelephoneFollowUpActivity.class);
          break;
        case "/companyListViewController":
          intent.setClass(context, CompanyListActivity.class);
          break;
        case "/groupListViewController":
          intent.setClass(context, GroupListsActivity.class);
          break;
        case "/agentListViewController":
          intent.setClass(context, StoreToAgentListActivity.class);
          break;
        case "/chooseCity":
          intent.setClass(context, CitySelectActivity.class);
          break;
        case "/mapStoreVisit":
          intent.setClass(context, MapStoreVisitActivity.class);
          break;
        case "/mapStoreConfirm":
          intent.setClass(context, MapStoreConfirmActivity.class);
          break;
        case "/weekVisitManagerViewController":
          intent.setClass(context, StoreVisitListActivity.class);
          break;
        case "/homeTabView":
          intent.setClass(context, MainActivity.class);
          break;
        // add all activity that should start activity from route-url

        default:
          // An unknown path drops the intent and its extras, so doActionByUrl falls back to
          // ARouter.
          intent = null;
      }
    }
    return intent;
  }

  /**
   * Opens the trimmed URL with ACTION_VIEW so the system picks the handler. A null context or
   * empty URL does nothing, yet doActionByUrl still returns true for it.
   */
  private static void jumpToDefaultBrowser(Context context, String url) {
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }

    url = url.trim();
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));

    setNewTaskFlagWhenContextIsNotActivity(context, intent);
    context.startActivity(intent);
  }
  
}
