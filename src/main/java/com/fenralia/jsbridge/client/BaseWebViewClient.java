/*
 * Extends the bridge's WebView client to log load and SSL errors, send tel: links to the dialer,
 * and pass page start and finish events on to registered listeners. Most callbacks run the
 * superclass behavior first and then notify listeners. The SSL and tel: cases are the exceptions.
 * onPageStarted and onPageFinished walk the lifecycle listener list, and the legacy
 * onReceivedError hands the description to the single error listener. The listener list is created
 * lazily on the first add, so every notifier checks it for null before iterating.
 */
package com.fenralia.jsbridge.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.fenralia.jsbridge.BridgeWebView;
import com.fenralia.jsbridge.BridgeWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class BaseWebViewClient extends BridgeWebViewClient {

    private static final String TAG = "BaseWebViewClient";
    /**
     * Stays null until the first addOnWebPageLifeCycleListener call. Because ArrayList.add does no
     * duplicate check, a listener added twice sits here twice.
     */
    private List<WebPageLifeCycleListener> mWebPageLifeCycleListenerList;
    /**
     * Only one error listener is kept: setOnErrorListener replaces the previous one, and passing
     * null clears it.
     */
    private ErrorListener mOnErrorListener;

    /**
     * Protected, so instances come from subclasses or from code in this package.
     */
    protected BaseWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the description text reaches the listener; errorCode and failingUrl go only to the
        // log.
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(description);
        }
    }

    /**
     * Runs only on API 23 and up, as the annotation requires. It logs the request and error
     * details and defers to the superclass without calling the error listener itself.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.e(TAG, "onReceivedError() called with:  getUrl():" + request.getUrl() + " getMethod():" + request.getMethod() + " getRequestHeaders():" + request.getRequestHeaders() + " getErrorCode():" + error.getErrorCode() + " getDescription():" + error.getDescription());
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.e(TAG, "onReceivedSslError() called with: webView = [" + webView + "], sslErrorHandler = [" + sslErrorHandler + "], sslError = [" + sslError + "]");
        // Cancelling the handler stops the load on any certificate error. The superclass is not
        // called, so no other SSL handling runs.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.v(TAG, "request.getUrl():" + url);
        // Delegates to a protected hook so subclasses can handle more schemes while keeping the
        // logging here.
        return myShouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the URL was handled here and WebView must not load it. For example,
     * "tel:123" opens an ACTION_DIAL intent with the parsed Uri and returns true. Any other URL
     * falls through to the bridge superclass, and its result is returned.
     */
    protected boolean myShouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            view.getContext().startActivity(intent);
            result = true;
        }
        // Only URLs that did not start with tel: reach the superclass.
        if (!result) {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Listeners are notified after the superclass's handling, in the order they were added.
        super.onPageStarted(view, url, favicon);
        if (mWebPageLifeCycleListenerList != null) {
            for (WebPageLifeCycleListener webPageLifeCycleListener : mWebPageLifeCycleListenerList) {
                webPageLifeCycleListener.onWebPageStarted();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Same order as onPageStarted: the superclass runs first, then each listener in the order
        // it was added.
        super.onPageFinished(view, url);
        if (mWebPageLifeCycleListenerList != null) {
            for (WebPageLifeCycleListener webPageLifeCycleListener : mWebPageLifeCycleListenerList) {
                webPageLifeCycleListener.onWebPageFinished();
            }
        }
    }

    /**
     * Creates the list on first use. A listener added twice is notified twice for each event.
     */
    public void addOnWebPageLifeCycleListener(WebPageLifeCycleListener webPageLifeCycleListener) {
        if (mWebPageLifeCycleListenerList == null) {
            mWebPageLifeCycleListenerList = new ArrayList<>();
        }
        mWebPageLifeCycleListenerList.add(webPageLifeCycleListener);
    }

    /**
     * Does nothing before any listener has been added. List.remove drops only the first occurrence
     * of a listener added more than once.
     */
    public void removeOnWebPageLifeCycleListener(WebPageLifeCycleListener webPageLifeCycleListener) {
        if (mWebPageLifeCycleListenerList != null) {
            mWebPageLifeCycleListenerList.remove(webPageLifeCycleListener);
        }
    }

    /**
     * The listener hears of main-frame load errors (the newer onReceivedError passes those to the
     * older form).
     */
    public void setOnErrorListener(ErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    /**
     * Neither callback receives the WebView or the URL, so listeners only learn that a load
     * started or finished.
     */
    public interface WebPageLifeCycleListener {

        void onWebPageStarted();

        void onWebPageFinished();

    }

    public interface ErrorListener {

        /**
         * Called with the WebView's error description string from the legacy onReceivedError.
         */
        void onError(String exception);
    }
}
