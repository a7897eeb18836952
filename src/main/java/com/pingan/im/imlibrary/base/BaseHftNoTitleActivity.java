/*
 * Base activity for screens without a title bar: onCreate removes the window title, sets
 * fullscreen flags when a subclass overrides isFullScreen, then sets the subclass's layout.
 */
package com.pingan.im.imlibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.fenralia.common.BaseActivity;

public abstract class BaseHftNoTitleActivity extends BaseActivity {

    protected abstract int getContentView();

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getContentView());
    }


}
