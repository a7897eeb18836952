/*
 * Copy-link share: puts the media's webpageUrl on the system clipboard and reports to the listener
 * before share returns.
 */
package com.fenralia.sns.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.fenralia.sns.SnsShare.ShareListener;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share2.PlatformShare;

/**
 * 剪切板copy
 *
 */
public class ClipboardShare extends PlatformShare {

    public ClipboardShare(Activity activity, SnsPlatform platform) {
        super(activity, platform);
    }

    @Override
    public void share(SnsMedia megia, ShareListener listener) {
        // copyToClipboard catches its own exceptions, so successCode and the copy-success message
        // follow every call that returns.
        listener.onStart();
        copyToClipboard(megia.webpageUrl);
        listener.onResult(successCode, "链接复制成功");
    }

    private void copyToClipboard(String text) {
        try {
            // From API 11 the android.content ClipboardManager is used; earlier releases get the
            // android.text one under the same service name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text);
            } else {
                android.text.ClipboardManager clip = (android.text.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
