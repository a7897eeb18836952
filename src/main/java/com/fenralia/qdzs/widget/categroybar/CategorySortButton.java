/*
 * A sort toggle button with a text label and two icon glyphs, where a single boolean picks which
 * glyph is highlighted. Clicking the inflated content area calls setChecked with the opposite
 * state. setChecked stores the new state, recolours the glyphs through update, then notifies the
 * listener held by the parent CategoryButton. The listener fires only on a real change, not when
 * the same state is set again.
 */
package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenralia.qdzs.R;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;

public class CategorySortButton extends CategoryButton implements CategoryCheckable {

    /**
     * True highlights the top icon and false the bottom one; it starts false, so a new button
     * shows the bottom icon highlighted.
     */
    private boolean mAscChecked = false;

    private String mText;
    private TextView mTvText;
    private IconFontTextView mTvTopIcon;
    private IconFontTextView mTvBottomIcon;

    private View mContent;

    public CategorySortButton(Context context) {
        super(context);
        init();
    }

    public CategorySortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors. It inflates the layout into this view, then calls update so the
     * icon colours match the initial unchecked state.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_category_sort_button, this);
        mContent = findViewById(R.id.content_layout_category_button);
        mTvText = (TextView) findViewById(R.id.tv_text_layout_category_button);
        mTvTopIcon = (IconFontTextView) findViewById(R.id.tv_top_icon_layout_category_button);
        mTvBottomIcon = (IconFontTextView) findViewById(R.id.tv_bottom_icon_layout_category_button);
        mTvText.setTextSize(14);
        mTvTopIcon.setTextSize(10);
        mTvBottomIcon.setTextSize(10);
        mContent.setOnClickListener(mOnClickListener);
        update();
    }


    @Override
    public void setOnCheckedChangedListener(CategoryCheckable.OnCheckedChangeListener listener) {
        mOnCheckedChangedListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mAscChecked;
    }

    @Override
    public void setChecked(boolean ascChecked) {
        // This guard makes repeated calls with the same value do nothing, so the listener hears
        // only about actual changes.
        if (mAscChecked != ascChecked) {
            mAscChecked = ascChecked;
            update();

            if (mOnCheckedChangedListener != null) {
                mOnCheckedChangedListener.onCheckedChanged(this, mAscChecked);
            }
        }
    }

    @Override
    public String getText() {
        return mTvText.getText().toString();
    }

    @Override
    public void setText(String text) {
        mText = text;
        mTvText.setText(mText);
    }

    private void update() {
        // The text stays blue in both states; only the two icons swap between the blue and dark
        // colours.
        if (mAscChecked) {
            mTvText.setTextColor(0xFF0150DC);
            mTvTopIcon.setTextColor(0xFF0150DC);
            mTvBottomIcon.setTextColor(0xFF222222);
        } else {
            mTvText.setTextColor(0xFF0150DC);
            mTvTopIcon.setTextColor(0xFF222222);
            mTvBottomIcon.setTextColor(0xFF0150DC);
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setChecked(!mAscChecked);
        }
    };
}
