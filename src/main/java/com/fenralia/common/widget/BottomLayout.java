package com.fenralia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.common.R;
import com.fenralia.common.widget.iconfont.IconFontTextView;

/**
 * Bottom tab bar with five tabs. Clicks, setTabSelection and the listener all use these tab
 * indices: 0 home, 1 project, 2 news, 3 mine, 4 debug.
 */
public class BottomLayout extends LinearLayout{

    private View homeTab,newsTab,projectTab,mineTab,debugTab;
    private TextView homeLabel,newsLabel,projectLabel,mineLabel, debugLabel;
    private IconFontTextView homeIcon,newsIcon,projectIcon,mineIcon,debugIcon;
    private MsgNumTipView newsMsgNum;
    OnItemSelectedListener itemSelectedListener;

    public BottomLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * R.layout.menu must contain every id looked up here. A missing tab view makes the listener
     * setup below throw a NullPointerException.
     */
    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.menu,this);
        homeTab = findViewById(R.id.main_menu_tab_home);
        newsTab = findViewById(R.id.main_menu_tab_news);
        projectTab = findViewById(R.id.main_menu_tab_project);
        mineTab = findViewById(R.id.main_menu_tab_mine);
        debugTab = findViewById(R.id.main_menu_tab_debug);
        homeIcon = (IconFontTextView) findViewById(R.id.main_menu_tab_home_ic);
        newsIcon = (IconFontTextView) findViewById(R.id.main_menu_tab_news_ic);
        projectIcon = (IconFontTextView) findViewById(R.id.main_menu_tab_project_ic);
        mineIcon = (IconFontTextView) findViewById(R.id.main_menu_tab_mine_ic);
        debugIcon = (IconFontTextView) findViewById(R.id.main_menu_tab_debug_ic);
        newsMsgNum = (MsgNumTipView)findViewById(R.id.main_menu_tab_news_num);
        homeLabel = (TextView)findViewById(R.id.main_menu_tab_home_tv);
        newsLabel = (TextView)findViewById(R.id.main_menu_tab_news_tv);
        projectLabel = (TextView)findViewById(R.id.main_menu_tab_project_tv);
        mineLabel = (TextView)findViewById(R.id.main_menu_tab_mine_tv);
        debugLabel = (TextView)findViewById(R.id.main_menu_tab_debug_tv);

        homeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(0);
            }
        });
        // News is index 2 and project is index 1, which is not the order the fields are declared
        // in.
        newsTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(2);
            }
        });
        projectTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(1);
            }
        });
        mineTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(3);
            }
        });
        debugTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(4);
            }
        });
    }

    /**
     * Passes a count, not a string resource, to MsgNumTipView.setText. A count below 1 hides the
     * badge.
     */
    public void setUnadCont(int cont){
        newsMsgNum.setText(cont);
    }

    /**
     * Puts every tab back to the hint colour, its unselected icon and normal weight, so that
     * exactly one tab is highlighted after setTabSelection.
     */
    private void resetTabs(){
        homeIcon.setText(R.string.ic_home_unselect);
        homeIcon.setTextColor(getResources().getColor(R.color.textColorHint));
        homeLabel.setTextColor(getResources().getColor(R.color.textColorHint));
        homeLabel.getPaint().setFakeBoldText(false);
        newsIcon.setText(R.string.ic_xiaoxi);
        newsIcon.setTextColor(getResources().getColor(R.color.textColorHint));
        newsLabel.setTextColor(getResources().getColor(R.color.textColorHint));
        newsLabel.getPaint().setFakeBoldText(false);
        projectIcon.setText(R.string.ic_data_unselect);
        projectIcon.setTextColor(getResources().getColor(R.color.textColorHint));
        projectLabel.setTextColor(getResources().getColor(R.color.textColorHint));
        projectLabel.getPaint().setFakeBoldText(false);
        mineIcon.setText(R.string.ic_wode);
        mineIcon.setTextColor(getResources().getColor(R.color.textColorHint));
        mineLabel.setTextColor(getResources().getColor(R.color.textColorHint));
        mineLabel.getPaint().setFakeBoldText(false);
        debugIcon.setText(R.string.ic_chengzhang);
        debugIcon.setTextColor(getResources().getColor(R.color.textColorHint));
        debugLabel.setTextColor(getResources().getColor(R.color.textColorHint));
        debugLabel.getPaint().setFakeBoldText(false);
    }

    /**
     * Only changes the look and does not call the listener. Any index other than 0 to 3 highlights
     * the debug tab.
     */
    public void setTabSelection(int index) {
        resetTabs();
        switch (index){
            case 1:
                projectIcon.setText(R.string.ic_data_select);
                projectIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                projectLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                projectLabel.getPaint().setFakeBoldText(true);
                break;
            case 3:
                mineIcon.setText(R.string.ic_wode_black);
                mineIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                mineLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                mineLabel.getPaint().setFakeBoldText(true);
                break;
            case 2:
                newsIcon.setText(R.string.ic_xiaoxi_black);
                newsIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                newsLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                newsLabel.getPaint().setFakeBoldText(true);
                break;
            // The default sits before case 0 but only catches unmatched indices, because every
            // case ends in break.
            default:
                debugIcon.setText(R.string.ic_wode_black);
                debugIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                debugLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                debugLabel.getPaint().setFakeBoldText(true);
                break;
            case 0:
                homeIcon.setText(R.string.ic_home_select);
                homeIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                homeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                homeLabel.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Highlights the tab, then reports the same index to the listener if one is set.
     */
    public void onTabClick(int index) {
        setTabSelection(index);
        if(itemSelectedListener != null){
            itemSelectedListener.onTabSelected(index);
        }
    }

    /**
     * Only one listener is kept. A new one replaces the old one, and null turns reporting off.
     */
    public void setOnIntemSelectedListener(OnItemSelectedListener listener){
        itemSelectedListener = listener;
    }


    /**
     * id is the tab index, 0 to 4, as listed on the class.
     */
    public interface OnItemSelectedListener{
        void onTabSelected(int id);
    }
}
