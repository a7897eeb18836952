/*
 * Map marker that uses the store marker drawable as its background and places an inflated layout
 * inside it, exposing only the address text. Every constructor calls initView, so setAddress works
 * right after construction.
 */
package com.fenralia.qdzs.business.map.widget.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.util.DimenUtil;
import com.fenralia.qdzs.R;

public class StoreNavigateView extends RelativeLayout {
    public StoreNavigateView(Context context) {
        super(context);
        initView();
    }

    public StoreNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreNavigateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView addressView;

    private void initView() {
        setBackgroundResource(R.drawable.ic_marker_store);
        // The layout is inflated with a null parent, so it stays detached and takes the explicit
        // params given to addView below.
        View view = inflate(getContext(), R.layout.view_marker_store_navigate, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 0.5dp bottom margin lifts the content slightly off the background's bottom edge.
        params.bottomMargin = DimenUtil.dp2px(getContext(), 0.5f);
        addView(view, params);

        // The view is looked up inside the inflated child. If the layout lacks this id, the field
        // is null and setAddress throws.
        addressView = view.findViewById(R.id.map_marker_store_address);
    }

    public void setAddress(String text) {
        addressView.setText(text);
    }
}
