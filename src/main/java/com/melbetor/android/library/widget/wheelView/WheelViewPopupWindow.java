/*
 * A bottom popup picker that shows one WheelView2 per list of WheelItem, side by side, with cancel
 * and ok buttons. Subclasses call init after the constructor. Init stores the lists and weights,
 * inflates the content, wires both buttons to onClick and builds the wheels, so mWheelViews exists
 * only after init has run. Each wheel's adapter holds the values of its list in the same order, so
 * a wheel index is also an index into mList. onClickOK relies on this to hand the selected items
 * to the registered listener before it dismisses.
 */
package com.melbetor.android.library.widget.wheelView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.widget.LayerMaskPopupWindow;
import com.melbetor.android.library.widget.wheelView.depend.ArrayWheelAdapter;
import com.melbetor.android.library.widget.wheelView.depend.WheelView;

import java.util.ArrayList;

public class WheelViewPopupWindow extends LayerMaskPopupWindow implements
        View.OnClickListener {

    public LinearLayout mWheelLayout;
    public WheelView[] mWheelViews;
    /**
     * Layout weight for each wheel; when supplied, it needs at least one entry per list.
     */
    public int[] mWeight;
    public TextView mWheelCenterView;
    /**
     * One list per wheel; a subclass may replace an entry as long as it also resets that wheel's
     * adapter to match.
     */
    public ArrayList<ArrayList<WheelItem>> mList;
    public Context mActivity;

    public OnWheelSelectedListener mOnWheelSelectedListener;

    public WheelViewPopupWindow(Context context) {
        super(context);
    }

    public void init(Context context,
            ArrayList<ArrayList<WheelItem>> list, int[] weight) {
        mActivity = context;
        mList = list;
        mWeight = weight;
        // Without weights each wheel gets weight 1, e.g. two lists give {1, 1}, so both wheels
        // share the space equally.
        if (mWeight == null && mList != null) {
            mWeight = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mWeight[i] = 1;
            }
        }

        // init wheelpopwindow layout
        View wheelViewLayout = LayoutInflater.from(mActivity).inflate(
                R.layout.lib_widget_wheelview, null);
        setContentView(wheelViewLayout);
        mWheelLayout = (LinearLayout) wheelViewLayout
                .findViewById(R.id.wheelview_layout);

        // add button
        View cancelView = wheelViewLayout.findViewById(R.id.cancel);
        View sureView = wheelViewLayout.findViewById(R.id.ok);
        mWheelCenterView = (TextView) wheelViewLayout
                .findViewById(R.id.wheelview_center_text);
        // Both buttons go to this class's onClick, which tells them apart by view id.
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // Runs last because it needs mWheelLayout and mWeight, which are set above.
        initViews();
    }

    @SuppressLint("InlinedApi")
    private void initPupupStyle() {
        /* 设置弹出窗体的宽和高 */
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        /* 设置窗体显示时的动画 */
        setAnimationStyle(android.R.style.Animation_InputMethod);

        /* 设置窗口显示时获取焦点，可以点击输入（输入框与父窗口交互必须项） */
        setFocusable(true);

        /* 设置窗体的背景为白色 */
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        /* 设置非pop区域不能取消pop */
        setOutsideTouchable(false);
    }

    private void initViews() {

        // With no lists, no wheels are built and mWheelViews stays null, so subclass code that
        // touches mWheelViews needs at least one list.
        if (mList == null || mList.size() == 0) {
            return;
        }

        // 初始化滚动列表
        mWheelViews = new WheelView[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            mWheelViews[i] = new WheelView2(mActivity);
            
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, mWeight[i]);
            
            mWheelLayout.addView(mWheelViews[i], lp);
            mWheelViews[i]
            		.setAdapter(new ArrayWheelAdapter<String>(WheelItemsToStrs(mList.get(i))));
        }
    }

    public void show() {
        // Anchors to the popup's own wheel layout at the bottom of the window with no offset, so
        // init must have run first.
        this.showAtLocation(mWheelLayout, Gravity.BOTTOM, 0, 0);
    }

    public void setmOnWheelSelectedListener(
            OnWheelSelectedListener mOnWheelSelectedListener) {
        this.mOnWheelSelectedListener = mOnWheelSelectedListener;
    }

    public String[] WheelItemsToStrs(ArrayList<WheelItem> wheelItems) {
        // Keeps the list order, so position i in the adapter is item i of the list.
        String[] strs = new String[wheelItems.size()];
        for (int i = 0; i < wheelItems.size(); i++) {
            strs[i] = wheelItems.get(i).getWheelValue();
        }

        return strs;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.ok) {
            onClickOK();// 点击完成回调函数
        }
    }

    /**
     * 点击确定回调各级选中项，然后关闭弹窗
     */
    public void onClickOK() {
        if (mOnWheelSelectedListener != null) {
            WheelItem[] wheelItems = new WheelItem[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                // An empty level reports null instead of being indexed; otherwise the wheel's
                // current index picks the item from the list, e.g. index 1 on a list [x, y] gives
                // y.
                wheelItems[i] = mList.get(i).isEmpty() ? null
                        : mList.get(i).get(mWheelViews[i].getCurrentItem());
            }

            mOnWheelSelectedListener.onSelect(wheelItems);
        }

        // Dismisses whether or not a listener is set.
        dismiss();
    }
}
