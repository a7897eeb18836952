/*
 * Map marker for a single store, built like StoreNavigateView but with a layout that holds name,
 * address and follow status. bindItem copies the MarkerItem fields into the three text views. It
 * also chooses the status text and colour from is_followed.
 */
package com.fenralia.qdzs.business.map.widget.marker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.util.DimenUtil;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.map.storesearch.bean.MarkerItem;

public class StoreView extends RelativeLayout {
    public StoreView(Context context) {
        super(context);
        initView();
    }

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView nameView, addressView, followTypeView;

    private void initView() {
        setBackgroundResource(R.drawable.ic_marker_store);
        // The null parent keeps the inflated layout detached, so its sizing comes from the params
        // passed to addView rather than from the XML root.
        View view = inflate(getContext(), R.layout.view_marker_store, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DimenUtil.dp2px(getContext(), 0.5f);
        addView(view, params);

        // All three views come from the inflated child. A missing id leaves a field null, and
        // bindItem then throws.
        nameView = view.findViewById(R.id.map_marker_store_name);
        addressView = view.findViewById(R.id.map_store_address);
        followTypeView = view.findViewById(R.id.map_store_follow_type);
    }

    public void bindItem(MarkerItem store) {
        nameView.setText(store.name);
        addressView.setText(store.address);
        // Both branches set the text and the colour, so a reused marker never keeps the previous
        // store's status: one colour for followed and another for not followed.
        if (store.is_followed) {
            followTypeView.setText("已跟进");
            followTypeView.setTextColor(Color.parseColor("#73C48F"));
        } else {
            followTypeView.setText("未跟进");
            followTypeView.setTextColor(Color.parseColor("#F96854"));
        }
    }
}
