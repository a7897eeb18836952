/*
 * Inflates a fixed title-bar layout into itself from each constructor and gives its child views
 * out as public fields for callers to change directly. Each constructor calls initViews, so the
 * fields are set once construction ends. The second group of fields holds no views of its own: it
 * is copied from the first group at the end of initViews.
 */
package com.fenralia.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.R;
import com.fenralia.common.widget.iconfont.IconFontTextView;

/**
 * 自定义title bar基类
 *
 */
public class Titlebar extends RelativeLayout {

    public TextView titleText;
    public IconFontTextView leftFirstIcon;
    public IconFontTextView leftSecondIcon;
    public TextView leftText;
    public IconFontTextView rightIcon;
    public View rightRedDot;
    public RelativeLayout leftLayout;
    // Other names callers use for the same views: title/firstIcon for titleText/leftFirstIcon,
    // rightText/rightView for rightIcon, promptView for rightRedDot, and the city chooser pair
    // (cityChooseView = leftFirstIcon, cityChooseTitle = leftText).
    public TextView title;
    public IconFontTextView firstIcon;
    public TextView rightText;
    public TextView rightView;
    public View promptView;
    public TextView cityChooseView;
    public TextView cityChooseTitle;

    public Titlebar(Context context) {
        super(context);
        initViews(context);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from Lollipop (API 21), so this
     * constructor may be called only on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this Titlebar, so view.findViewById and
        // findViewById below search the same tree.
        View view = inflater.inflate(R.layout.view_title_bar_base, this, true);

        titleText = (TextView) view.findViewById(R.id.title_bar_title_tv);
        leftFirstIcon = (IconFontTextView) findViewById(R.id.title_bar_left_first_icon_tv);
        leftSecondIcon = (IconFontTextView) findViewById(R.id.title_bar_left_second_icon_tv);
        leftText = (TextView) findViewById(R.id.title_bar_left_tv);
        rightIcon = (IconFontTextView) findViewById(R.id.title_bar_right_tv);
        rightRedDot = findViewById(R.id.right_title_reddot);
        leftLayout = (RelativeLayout)findViewById(R.id.title_bar_left_rl);
        // The other names are assigned only after the lookups above, which makes each one the same
        // object as the view it copies. The assignments compile only because IconFontTextView is a
        // TextView.
        title = titleText;
        firstIcon = leftFirstIcon;
        rightText = rightView = rightIcon;
        promptView = rightRedDot;
        cityChooseView = leftFirstIcon;
        cityChooseTitle = leftText;
    }
}
