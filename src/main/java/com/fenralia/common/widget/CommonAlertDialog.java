/*
 * Shows a centred alert built from a fixed layout, with a title, a message and up to two buttons,
 * in a window as wide as the screen minus a margin. onCreate looks up the four views, so the
 * dialog must be created (for example by show()) before setTexts or setButtonListeners is called,
 * since both use those fields. The negative button is hidden only after setTexts got an empty
 * negative label and setButtonListeners got a null negative listener. Those two facts are kept as
 * two bits in buttonFlags.
 */
package com.fenralia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenralia.common.R;
import com.melbetor.android.library.util.UIUtil;

public class CommonAlertDialog extends Dialog{

    private static int defaultStyle = R.style.PADialog;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView titleView;
    private TextView contentView;
    /**
     * Bit 1 is set while the negative label is empty and bit 2 while the negative listener is
     * null. Only the value 3 (both bits set) hides the negative button.
     */
    private int buttonFlags = 0;
    private Context context;

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CommonAlertDialog(Context context) {
        this(context, defaultStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_alertdialog);

        positiveButton = (TextView) findViewById(R.id.positive_btn);
        negativeButton = (TextView) findViewById(R.id.negative_btn);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        // Worked example: if getWindowWidth returns 1080 and dip2px(context, 60) returns 180, the
        // dialog window is 900 pixels wide. Its height wraps the content.
        int windowWidth = UIUtil.getWindowWidth(context);
        int margin = UIUtil.dip2px(context,60);
        int changemarginwidth = windowWidth-margin;
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = changemarginwidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void setTexts(String titleStr,String contextStr,String posStr,
                         String negtStr){
        // An empty or null title or message hides that view (GONE), so the layout closes up around
        // it.
        if(!TextUtils.isEmpty(titleStr)){
            titleView.setText(titleStr);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(contextStr)){
            contentView.setText(contextStr);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // An empty positive label leaves the text that the layout gives the button.
        if(!TextUtils.isEmpty(posStr)){
            positiveButton.setText(posStr);
        }

        // Each call to setTexts updates only bit 1, so the button's visibility also depends on the
        // last listener call.
        if(!TextUtils.isEmpty(negtStr)){
            negativeButton.setText(negtStr);
            updateButtonFlag(1,false);
        } else {
            updateButtonFlag(1,true);
        }
    }

    public void setButtonListeners(View.OnClickListener posListener,
                                View.OnClickListener nativeListener){
        positiveButton.setOnClickListener(posListener);
        if (nativeListener != null) {
            negativeButton.setOnClickListener(nativeListener);
            updateButtonFlag(2,false);
        } else {
            updateButtonFlag(2,true);
        }
    }

    /**
     * Sets or clears the given bit, then recomputes the negative button's visibility from both
     * bits. For example, flags 1 plus updateButtonFlag(2, true) gives 3 and hides the button; a
     * later updateButtonFlag(1, false) gives 2 and shows it again.
     */
    private void updateButtonFlag(int value,boolean turnOn){
        if (turnOn) {
            buttonFlags |= value;
        } else {
            buttonFlags &= ~value;
        }

        negativeButton.setVisibility(buttonFlags==3?View.GONE:View.VISIBLE);
    }
}
