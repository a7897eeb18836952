/*
 * Builds a search bar by inflating lib_search_view into this layout and switching between an idle
 * state (hint layout shown, cancel hidden) and an editing state (hint hidden, cancel shown). Focus
 * changes, the cancel click and reset() switch the states. The last two also hide the keyboard and
 * empty the field. Every text edit goes to the OnFileterListener through the text watcher,
 * including those emptying calls, so clearing the field reports an empty key.
 */
package com.melbetor.android.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;

/**
 * 查找视图
 */
public class SearchViewForFilter extends LinearLayout {

    private Context context;
    private EditText mSearchView;
    private TextView mCancle;
    private View mHintLayout;
    private OnFileterListener mListner;

    public SearchViewForFilter(Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Stored before init runs, because init passes these params to addView for the inflated
        // view.
        m_layout_params = layoutParams;
        init(context);
    }

    private LayoutParams m_layout_params;

    public SearchViewForFilter(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The params used when adding the inflated layout come from the XML attributes here.
        m_layout_params = generateLayoutParams(attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        LayoutInflater m_layout_inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toolBarView = m_layout_inflater.inflate(R.layout.lib_search_view, null);
        addView(toolBarView, m_layout_params);

        mSearchView = (EditText) toolBarView.findViewById(R.id.search_keyword);
        mHintLayout = toolBarView.findViewById(R.id.search_hint_layout);
        mCancle = (TextView) toolBarView.findViewById(R.id.cancle);

        // Order matters here. clearFocus fires the focus listener first, which may show the cancel
        // view again while text remains, and the two visibility lines after it then force the idle
        // state. The final setText("") reaches the text watcher, so the listener receives an empty
        // key.
        mCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = v.getVisibility();
                if (visibility == View.VISIBLE) {
                    mSearchView.clearFocus();
                    mCancle.setVisibility(View.GONE);
                    mHintLayout.setVisibility(View.VISIBLE);
                    toggleSoftInput(v);
                    mSearchView.setText("");
                }
            }
        });

        mSearchView.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View arg0, boolean hasFocus) {
                String key = mSearchView.getText().toString();
                // Only losing focus with an empty field returns to the idle state. Gaining focus,
                // or losing it while text remains, keeps the cancel view shown and the hint
                // hidden.
                if (!hasFocus && TextUtils.isEmpty(key)) {
                    mHintLayout.setVisibility(View.VISIBLE);
                    mCancle.setVisibility(View.GONE);
                    toggleSoftInput(arg0);
                    EditText et = (EditText) arg0;
                    et.setText("");
                } else {
                    mHintLayout.setVisibility(View.GONE);
                    mCancle.setVisibility(View.VISIBLE);
                }
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, edits are simply not reported; one can be attached at any
                // time through setOnFilteristener.
                if (mListner != null) {
                    mListner.onKeyFilter(s.toString());
                }
            }
        });
    }

    public void setOnFilteristener(OnFileterListener fileterListener) {
        this.mListner = fileterListener;
    }

    /**
     * Text is cleared before clearFocus, so if the field had focus the focus listener sees an
     * empty key and takes its idle branch, which hides the keyboard and empties the field once
     * more.
     */
    public void reset() {
        mHintLayout.setVisibility(View.VISIBLE);
        mCancle.setVisibility(View.GONE);
        toggleSoftInput(mSearchView);
        mSearchView.setText("");
        mSearchView.clearFocus();
    }

    /**
     * 隐藏键盘
     */
    public void toggleSoftInput(View v) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This only ever hides the keyboard, and only when isActive() reports true; it never shows
        // it.
        if (imm != null) {
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public interface OnFileterListener {
        /**
         * 过滤
         */
        void onKeyFilter(String key);
    }
}
