package com.fenralia.qdzs.widget.categroybar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of the category bar: a label and an arrow, highlighted while its panel is open (checked).
 */
public class CategoryButton extends LinearLayout implements CategoryCheckable {

    static final int COLOR_CHECKED = 0xFF0150DC;
    static final int COLOR_NORMAL = 0xFF222222;

    protected CategoryCheckable.OnCheckedChangeListener mOnCheckedChangedListener;
    private TextView label;
    private TextView arrow;
    private boolean checked;

    public CategoryButton(Context context) {
        this(context, null);
    }

    public CategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Subclasses inflate their own content (CategorySortButton); only this class draws a label.
        if (getClass() == CategoryButton.class) {
            label = new TextView(context);
            label.setTextSize(14);
            label.setSingleLine(true);
            addView(label);
            arrow = new TextView(context);
            arrow.setTextSize(10);
            arrow.setPadding(6, 0, 0, 0);
            addView(arrow);
            update();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(!checked);
                }
            });
        }
    }

    @Override
    public void setOnCheckedChangedListener(CategoryCheckable.OnCheckedChangeListener listener) {
        mOnCheckedChangedListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean bChecked) {
        if (checked != bChecked) {
            checked = bChecked;
            update();
            if (mOnCheckedChangedListener != null) {
                mOnCheckedChangedListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public int getViewId() {
        return getId();
    }

    @Override
    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText().toString();
    }

    private void update() {
        int color = checked ? COLOR_CHECKED : COLOR_NORMAL;
        label.setTextColor(color);
        arrow.setTextColor(color);
        arrow.setText(checked ? "\u25B2" : "\u25BC");
    }
}
