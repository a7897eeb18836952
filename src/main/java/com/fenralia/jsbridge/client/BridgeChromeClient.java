/*
 * Forwards WebChromeClient title, progress and file-chooser events to optional listeners. Each
 * listener is held in its own field and replaced by its setter. Title and progress events still
 * run the base implementation: before the listener for titles, after it for progress.
 */
package com.fenralia.jsbridge.client;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BridgeChromeClient extends WebChromeClient {

  private TitleListener titleListener;

  public void setTitleListener(TitleListener titleListener) {
    this.titleListener = titleListener;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (titleListener != null) {
      titleListener.onTitleReceived(view, title);
    }
  }

  private ProgressListener progressListener;

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  private FileChooserListener fileChooserListener;

  public void setFileChooserListener(FileChooserListener fileChooserListener) {
    this.fileChooserListener = fileChooserListener;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (progressListener != null) {
      progressListener.onProgressChanged(view, newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    if (fileChooserListener != null) {
      fileChooserListener.onFileChooser(filePathCallback);
      return true;
    }
    return false;
  }


  public interface FileChooserListener {

    void onFileChooser(ValueCallback<Uri[]> filePathCallback);
  }

  public interface ProgressListener {

    void onProgressChanged(WebView view, int progress);
  }

  public interface TitleListener {

    void onTitleReceived(WebView webView, String title);
  }
}
