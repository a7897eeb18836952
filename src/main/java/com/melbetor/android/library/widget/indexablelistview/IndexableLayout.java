/*
 * A RelativeLayout that inflates a list, a letter side bar and an overlay text view, and links
 * them through one AlphaIndexer. Touching the side bar jumps the list to the start of the touched
 * section and shows the letter in the overlay. Scrolling the list highlights the section of the
 * first visible row. setAlphaIndexer passes the indexer to both this layout and the side bar. The
 * side bar calls back only once it has an indexer, so the callback can use mAlphaIndexer without a
 * null check. Lifting the finger hides the overlay after DISMISS_DELAY milliseconds, through a
 * handler message with what 0.
 */
package com.melbetor.android.library.widget.indexablelistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;

public class IndexableLayout extends RelativeLayout {
    /**
     *  点击后提示框的消失延迟
     */
    private static final int DISMISS_DELAY = 1500;

    private ListView mListView;
    private IndexableSideBarView mIndexableSideBarView;
    /**
     * 点击"侧边索引",显示字母信息的view
     */
    private TextView mOverlayView;
    private AlphaIndexer mAlphaIndexer;
    /**
     * With no Looper given, the handler runs on the looper of the thread that builds the layout.
     */
    private Handler mKeyDismissHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            mOverlayView.setVisibility(View.GONE);
            return false;
        }
    });

    public IndexableLayout(Context context) {
        super(context);
        initView(context);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // This instance is replaced by the side bar found in the inflated layout below.
        mIndexableSideBarView = new IndexableSideBarView(context);
        // Inflated without a parent, then added as a child so that its views become part of this
        // layout.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lib_layout_indexable_layout, null);
        mListView = (ListView) rl.findViewById(R.id.indexable_listview);
        mIndexableSideBarView = (IndexableSideBarView) rl.findViewById(R.id.indexable_sidebar);
        mOverlayView = (TextView) rl.findViewById(R.id.indexable_key);
        addView(rl);
        // IndexableSideBarView被触摸(手指按下、抬起、移动时)要执行的事件
        mIndexableSideBarView.setOnTouchingLetterChangedListener(new IndexableSideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(int sectionPosition, String key, int action) {
                if (mAlphaIndexer.containsSelection(sectionPosition)) {
                    // 只有列表中存在该索引项时才显示并跳转
                    mOverlayView.setText(key);
                    mListView.setSelection(mAlphaIndexer.getPositionForSection(sectionPosition));
                }
                // Each touch cancels any pending hide, so touching again soon after lifting keeps
                // the overlay visible.
                mKeyDismissHandler.removeMessages(0);
                // The overlay is shown only for sections that have items. Lifting schedules the
                // hide 1500 ms later; CANCEL arrives here as UP.
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && mAlphaIndexer.containsSelection(sectionPosition)) {
                    // 如果手指点击位置含有字母索引项,显示提示框
                    mOverlayView.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_UP) {
                    // 手指抬起后,延长一段时间后提示框消失
                    mKeyDismissHandler.sendEmptyMessageDelayed(0, DISMISS_DELAY);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (mAlphaIndexer != null) {
                    // Keeps the side bar highlight in step with the list: the first visible row's
                    // section becomes the chosen letter.
                    int alphaIndex = mAlphaIndexer.getSectionForPosition(firstVisibleItem);
                    mIndexableSideBarView.refreshSelection(alphaIndex);
                }
            }
        });
    }

    public IndexableSideBarView getSideBarView() {
        return mIndexableSideBarView;
    }

    public ListView getListView() {
        return mListView;
    }

    public TextView getKeyView() {
        return mOverlayView;
    }

    public AlphaIndexer getAlphaIndexer() {
        return mAlphaIndexer;
    }

    public void setAlphaIndexer(AlphaIndexer indexer) {
        mAlphaIndexer = indexer;
        // The side bar also takes its drawn alphabet from this indexer, so its row numbers match
        // the indexer's sections.
        mIndexableSideBarView.setAlphaIndexer(indexer);
    }
}
