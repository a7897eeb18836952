/*
 * Two-button alert dialog built from a layout resource and sized to the screen width minus 60 dp.
 * onCreate looks up the title, content and button views, so setAllText, setClickListener and the
 * button getters rely on it having run, for example through show(). Both setters feed a two-bit
 * mask that hides the cancel button only when it has neither text nor a listener.
 */
package com.pingan.im.imlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.im.R;
import com.melbetor.android.library.util.UIUtil;

public class PADialog extends Dialog {
    /**
     * Default theme used by the one-argument constructor.
     */
    private static int mTheme = R.style.PADialog;

    private TextView cancelBtn;
    private TextView okBtn;
    private TextView titleTv;
    private TextView contentTv;

    private static final int FLAG_TEXT = 0x01;
    private static final int FLAG_CLICKLISTENER = 0x02;
    /**
     * Both bits set means there is no cancel text and no cancel listener.
     */
    private static final int FLAG_NO_CANCLEBTN = FLAG_TEXT | FLAG_CLICKLISTENER;

    /**
     * Starts with no bits set, so the cancel button stays visible until both setters report
     * nothing for it.
     */
    private int mSubmitFlag = 00000000;
    private Context context;

    public PADialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PADialog(Context context) {
        this(context,mTheme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_alertdialog);
        okBtn = (TextView) findViewById(R.id.positive_btn);
        cancelBtn = (TextView) findViewById(R.id.negative_btn);
        titleTv = (TextView) findViewById(R.id.dialog_title);
        contentTv = (TextView) findViewById(R.id.dialog_content);
        // Subtracting 60 dp leaves a 30 dp margin on each side once the window is centred.
        int width = UIUtil.getWindowWidth(context) - UIUtil.dip2px(context, 60);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT ;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setAllText(String title, String content, String ok,
                               String cancel) {
        if (!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }else{
            // Empty text hides the view; this method never makes it visible again.
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }else {
            contentTv.setVisibility(View.GONE);
        }
        // With empty ok text, the label from the layout stays.
        if (!TextUtils.isEmpty(ok)) {
            okBtn.setText(ok);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelBtn.setText(cancel);
            afterInput(FLAG_TEXT,false);
        }else {
            afterInput(FLAG_TEXT,true);
        }
    }

    public void setClickListener(android.view.View.OnClickListener okListener,
                                     android.view.View.OnClickListener cancelListener) {
        // The ok listener is set even when it is null.
        okBtn.setOnClickListener(okListener);
        if (cancelListener != null) {
            cancelBtn.setOnClickListener(cancelListener);
            afterInput(FLAG_CLICKLISTENER,false);
        }else {
            afterInput(FLAG_CLICKLISTENER,true);
        }
    }


    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public TextView getOkBtn() {
        return okBtn;
    }

    /**
     * Sets or clears one bit, then recomputes cancel visibility from the whole mask. E.g. empty
     * cancel text sets 0x01 and a null cancel listener sets 0x02, so the mask is 0x03 and the
     * button hides; cancel text given later clears 0x01 and shows it again.
     */
    private void afterInput(int flag, boolean state) {
        if (state) {
            mSubmitFlag = mSubmitFlag | flag;
        } else {
            mSubmitFlag = mSubmitFlag & ~flag;
        }

        if (mSubmitFlag == FLAG_NO_CANCLEBTN) {//如果两种按钮事件都没有则取消按钮消失
            cancelBtn.setVisibility(View.GONE);
        }else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
    }

}
