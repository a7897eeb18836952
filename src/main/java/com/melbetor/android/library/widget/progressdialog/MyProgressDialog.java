package com.melbetor.android.library.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and one line of text.
 */
public class MyProgressDialog extends Dialog {

    private final TextView messageView;

    private MyProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public static MyProgressDialog createDialog(Context context) {
        return new MyProgressDialog(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
