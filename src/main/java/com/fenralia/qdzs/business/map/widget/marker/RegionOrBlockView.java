/*
 * Builds a vertical map marker label with two centred white text lines, filled from a MarkerItem.
 * The first line shows the name with its store count, and the second shows a fixed label with the
 * unfollow count. Every constructor calls initView, which creates both child TextViews in code, so
 * bindItem can be called any time after construction.
 */
package com.fenralia.qdzs.business.map.widget.marker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.util.DimenUtil;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;

public class RegionOrBlockView extends LinearLayout {
    public RegionOrBlockView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RegionOrBlockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegionOrBlockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Both views are created once in initView and reused by each bindItem call, so they are
     * non-null after any constructor.
     */
    private TextView storeCountView, unfollowCountView;

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.shape_bg_store_region_or_block);
        // Padding is converted from dp so the box keeps the same physical size on any screen
        // density: 20dp on the sides and 6dp on top and bottom.
        int vpadding = DimenUtil.dp2px(getContext(), 6), hpadding = DimenUtil.dp2px(getContext(), 20);
        setPadding(hpadding, vpadding, hpadding, vpadding);
        storeCountView = new TextView(getContext());
        storeCountView.setGravity(Gravity.CENTER);
        storeCountView.setTextColor(Color.parseColor("#FFFFFF"));
        storeCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // A one-line limit keeps the marker at exactly two text rows, however long the name is.
        storeCountView.setMaxLines(1);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each line wraps its own text and is centred within the vertical layout, so the wider
        // line sets the marker's width.
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        addView(storeCountView, params1);
        unfollowCountView = new TextView(getContext());
        unfollowCountView.setGravity(Gravity.CENTER);
        unfollowCountView.setTextColor(Color.parseColor("#FFFFFF"));
        unfollowCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        unfollowCountView.setMaxLines(1);
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        addView(unfollowCountView, params2);
    }

    public void bindItem(MarkerItem region) {
        // Example: name "A" and store_count 12 give "A(12) ", with a trailing space. A null name
        // prints as "null", and region itself must not be null.
        storeCountView.setText(String.format("%s(%d) ", region.name, region.store_count));
        // The second line is a fixed label followed by unfollow_count, for example 3 gives the
        // label then "3 ".
        unfollowCountView.setText(String.format("未跟进%d ", region.unfollow_count));
    }
}
