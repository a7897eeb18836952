/*
 * Shows a dialog with one wheel per adapter, laid out side by side, and reports the chosen entries
 * when the confirm button is pressed. The constructors store the adapters and optional labels. The
 * setters for title, widths and start positions only store values, and onCreate reads them once
 * while it builds the wheels, so they must be called before the dialog is first shown. The confirm
 * handler reads each wheel's current text and index in adapter order, passes both lists to the
 * registered onOkBtnLintener and then dismisses the dialog.
 */
package com.melbetor.android.library.widget.wheelView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.widget.wheelView.depend.WheelAdapter;
import com.melbetor.android.library.widget.wheelView.depend.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CustomWheelDialog extends Dialog {

    /**
     * Adapters in display order; index i here matches wheel i in mWheelViewList, and the confirm
     * handler pairs them by that index.
     */
    List<WheelAdapter> mWheeladapterList;
    List<WheelView> mWheelViewList = new ArrayList<WheelView>();
    /**
     * Optional width for each wheel, used as the layout width in pixels; wheels past the end of
     * the array use DEFAULT_WHEELVIEW_WIDTH.
     */
    int[] mWheelViewWidthArray;
    /**
     * Optional starting index for each wheel; wheels past the end of the array start at 0.
     */
    int[] mWheelViewPosition;
    private String[] mLabels;
    private TextView mTitleTextView;
    private String mTitle;
    private final int DEFAULT_WHEELVIEW_WIDTH = 120;
    private LinearLayout mWheelviewLayout;

    public CustomWheelDialog(Context context) {
        super(context, R.style.WheelViewDialog);
        this.setCanceledOnTouchOutside(true);
    }

    public CustomWheelDialog(Context context, List<WheelAdapter> wheeladapterList) {
        this(context);
        // Rejects a null or empty list here, so onCreate has at least one wheel to build when this
        // constructor is used.
        if (wheeladapterList == null || wheeladapterList.size() == 0) {
            throw new RuntimeException("wheeladapter 不允许为空");
        }
        this.mWheeladapterList = wheeladapterList;
    }

    public CustomWheelDialog(Context context, List<WheelAdapter> wheeladapterList,
            String... wheelviewLabel) {
        this(context);
        // Labels are varargs, so a call with no labels is rejected too; a labels array shorter
        // than the adapter list is allowed, and the remaining wheels get blank labels.
        if (wheeladapterList == null || wheeladapterList.size() == 0 || wheelviewLabel.length == 0) {
            throw new RuntimeException("wheeladapter 或 wheelviewLabel不允许为空");
        }
        this.mWheeladapterList = wheeladapterList;
        this.mLabels = wheelviewLabel;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_widget_wheeldialog);
        mWheelviewLayout = (LinearLayout) findViewById(R.id.wheelview_layout);

        // Each optional array is checked per index, e.g. with 3 adapters and widths {200} the
        // first wheel is 200 px wide and the other two are 120 px.
        for (int i = 0; i < mWheeladapterList.size(); i++) {

            WheelView wv = new WheelView(getContext());
            int width = DEFAULT_WHEELVIEW_WIDTH;
            if (mWheelViewWidthArray != null && i < mWheelViewWidthArray.length) {
                width = mWheelViewWidthArray[i];
            }
            wv.setAdapter(mWheeladapterList.get(i));
            wv.setCyclic(true);
            wv.setLabel(mLabels != null && i < mLabels.length ? mLabels[i] : "");
            if (mWheelViewPosition != null && i < mWheelViewPosition.length) {
                wv.setCurrentItem(mWheelViewPosition[i]);
            } else {
                wv.setCurrentItem(0);
            }
            wv.TEXT_SIZE = 30;

            // Added in the same order as the adapters, so the confirm handler can match each wheel
            // to its adapter by index.
            mWheelViewList.add(wv);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            mWheelviewLayout.addView(wv, lp);
        }
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        // The title is read only here, so calling setTitleTextView after the dialog has been
        // created does not change the shown text.
        mTitleTextView.setText(mTitle == null ? "" : mTitle);
        Button buttonsure = (Button) CustomWheelDialog.this
                .findViewById(R.id.buttonsure);
        Button buttoncancle = (Button) CustomWheelDialog.this
                .findViewById(R.id.buttoncancle);

        buttonsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> titleSelected = new ArrayList<String>();
                ArrayList<Integer> keySelected = new ArrayList<Integer>();
                // For each wheel, the text comes from that wheel's own adapter at the wheel's
                // current index, and the index itself is kept as the key; e.g. wheel 0 at index 2
                // yields adapter item 2 and key 2.
                for (int i = 0; i < mWheeladapterList.size(); i++) {

                    WheelAdapter adapterSelected = mWheeladapterList.get(i);
                    WheelView wheelviewSelected = mWheelViewList.get(i);
                    titleSelected.add(adapterSelected.getItem(wheelviewSelected.getCurrentItem()));
                    keySelected.add(wheelviewSelected.getCurrentItem());
                }
                if (mOkBtnLintener != null) {
                    mOkBtnLintener.onBack(titleSelected, keySelected);
                }
                // Dismisses even when no listener is registered.
                CustomWheelDialog.this.dismiss();
            }
        });

        buttoncancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomWheelDialog.this.dismiss();
            }
        });
    }

    public void setOkBtnLintener(onOkBtnLintener okBtnLintener) {

        mOkBtnLintener = okBtnLintener;
    }

    public onOkBtnLintener mOkBtnLintener;

    public interface onOkBtnLintener {
        /**
         * Both lists have one entry per wheel, in adapter order.
         */
        public void onBack(List<String> mutilSelectedTitle, ArrayList<Integer> mutilSelectedKey);
    }

    public void setTitleTextView(String title) {
        // A null title is ignored and the previous title is kept.
        if (title != null) {
            this.mTitle = title;
        }
    }

    /**
     * Stores the array as given; it only takes effect if called before onCreate runs.
     */
    public void setWheelViewWidth(int... params) {
        this.mWheelViewWidthArray = params;
    }

    public void setCurrentItem(int... params) {
        this.mWheelViewPosition = params;
    }

}
