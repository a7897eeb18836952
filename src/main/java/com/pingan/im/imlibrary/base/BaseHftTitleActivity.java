/*
 * Base activity that places each screen inside a shared frame: a toolbar layout, chosen by
 * getCustomerToolbar, goes into the title container, and the subclass layout from getContentView
 * goes into the content container. The toolbar's label, back and right views are found by id and
 * wired to getPageLabel, backUpLevel and titleRightClick, which subclasses override to change the
 * text and the click behaviour.
 */
package com.pingan.im.imlibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.BaseActivity;
import com.fenralia.im.R;

public abstract class BaseHftTitleActivity extends BaseActivity {

    /**
     * Assigned in onCreate from the inflated toolbar; null before then, or when the toolbar layout
     * has no view with the matching id.
     */
    protected TextView mRight;
    protected TextView mBack;
    protected TextView tvPageLabel;

    protected abstract int getContentView();

    protected abstract String getPageLabel();

    /**
     * Runs when the back view is clicked; closes the activity unless a subclass overrides it.
     */
    protected void backUpLevel() {
        finish();
    }

    protected void titleRightClick() {
    }

    protected int getCustomerToolbar() {
        return R.layout.layout_title_normal;
    }

    protected boolean hasNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_view);

        LinearLayout titleView = (LinearLayout) findViewById(R.id.llayout_title_view);
        FrameLayout contentView = (FrameLayout) findViewById(R.id.llayout_content_view);

        // Both containers are cleared first, so each holds only what this method adds.
        titleView.removeAllViews();
        View builtInView = LayoutInflater.from(this).inflate(getCustomerToolbar(), null);
        tvPageLabel = (TextView) builtInView.findViewById(R.id.title_pagelabel_tv);
        mRight = (TextView) builtInView.findViewById(R.id.right_tv);
        mBack = (TextView) builtInView.findViewById(R.id.title_back_tv);
        titleView.addView(builtInView);

        contentView.removeAllViews();
        contentView.addView(LayoutInflater.from(this).inflate(getContentView(), null));

        // Each of these views is optional: when a custom toolbar lacks one, its text or click
        // listener is simply skipped.
        if (tvPageLabel != null) {
            tvPageLabel.setText(getPageLabel());
        }
        if (mBack != null) {
            mBack.setText(R.string.ic_back);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseHftTitleActivity.this.backUpLevel();
                }
            });
        }
        if (mRight != null) {
            mRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseHftTitleActivity.this.titleRightClick();
                }
            });
        }
        // Subclasses returning false hide the back view after its listener has been set.
        if (!hasNavigationIcon() && mBack != null) {
            mBack.setVisibility(View.GONE);
        }
    }


}
