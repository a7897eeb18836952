/*
 * A vertical strip that draws each alphabet character in equal-height rows, highlights the chosen
 * row, and turns touch y positions into row indexes reported through the listener as DOWN, MOVE or
 * UP. setAlphaIndexer supplies both the alphabet and the indexer. Without an indexer, a touch only
 * hides the background and logs an error. mChoose changes on touch only for rows that have items,
 * and on refreshSelection when the list scrolls.
 */
package com.melbetor.android.library.widget.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class IndexableSideBarView extends View {
    /**
     * 索引字母
     */
    String alpha = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * 选择项索引
     */
    int mChoose = -1;
    /**
     * 画笔
     */
    Paint mPaint = new Paint();
    /**
     * Set true while a finger is down, to draw the tinted background.
     */
    boolean mIsShowBackgroud = false;

    /**
     * 字母索引
     */
    private AlphaIndexer mAlphaIndexer;

    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public IndexableSideBarView(Context context) {
        super(context);
    }

    public IndexableSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableSideBarView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 绘制"字母索引"
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsShowBackgroud) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division, so leftover pixels stay blank at the bottom: height 540 with 27
        // characters gives rows of 20 px.
        int itemHeight = height / alpha.length();// 获取每一个字母的高度

        for (int i = 0; i < alpha.length(); i++) {
            // Paint settings are reapplied on each pass because reset at the end of the loop
            // clears them, including the selected color.
            mPaint.setColor(Color.BLACK);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setTextSize(dip2px(getContext(), 10f));
            mPaint.setAntiAlias(true);

            // 选中的状态
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#FFFF0000"));
                mPaint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - mPaint.measureText(String.valueOf(alpha.charAt(i))) / 2;

            // Example: a row of 20 px with text 14 px tall gives an offset of 3. The baseline is
            // then the row top + 3 − ascent.
            float yPos = (itemHeight - (mPaint.descent() - mPaint.ascent())) / 2;// 字母在格子内的垂直偏移=（格子高度-文字高度）/2

            canvas.drawText(String.valueOf(alpha.charAt(i)), xPos, i * itemHeight + yPos - mPaint.ascent(), mPaint);
            mPaint.reset();// 重置画笔
        }
    }

    /**
     * 手指按下/抬起/移动时执行
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Row under the finger: y 100 on height 540 with 27 characters gives (100/540)*27 = 5.
        int c = (int) ((y / getHeight()) * alpha.length());
        // A touch above the top or at or below the bottom keeps the current choice. With no choice
        // yet, it clamps to the first or last row.
        if ((c < 0 || c >= alpha.length()) && mChoose >= 0) {
            c = mChoose;
        } else if (c < 0 && mChoose < 0) {// 没有选中项时越界,取边界值
            c = 0;
        } else if (c >= alpha.length() && mChoose < 0) {// 没有选中项时越界,取边界值
            c = alpha.length() - 1;
        }
        if (mAlphaIndexer == null){
            // 如果mAlphaIndexer没被设置,说明调用IndexableSideBarView之前,没有调用IndexableLayout的setAlphaIndexer()方法
            Log.e(getClass().getSimpleName(), "IndexableLayout setAlphaIndexer()必须被调用");
            rebackInit();
        } else {
            // The listener still receives rows that have no items; IndexableLayout filters them
            // out with containsSelection.
            if (mAlphaIndexer.containsSelection(c)) {
                mChoose = c;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mIsShowBackgroud = true;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(c, String.valueOf(alpha.charAt(c)), MotionEvent.ACTION_DOWN);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL is reported as UP, so the listener schedules hiding the overlay.
                case MotionEvent.ACTION_UP:
                    mIsShowBackgroud = false;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(c, String.valueOf(alpha.charAt(c)), MotionEvent.ACTION_UP);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(c, String.valueOf(alpha.charAt(c)), MotionEvent.ACTION_MOVE);
                    }
                    break;
            }
        }
        // Returning true consumes the whole gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    private void rebackInit() {
        mIsShowBackgroud = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 设置手指触摸监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * dp转px
     * @param context 上下文
     * @param dpValue dp值
     * @return 四舍五入后的px值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕触摸事件
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * 索引项触摸事件
         *
         * @param sectionPosition 索引项在字母集合中的位置
         * @param section        索引项
         * @param action          MotionEvent.ACTION_(DOWN/UP/MOVE)<br>
         *                        手指按下、移动、抬起<br>
         *                        {@link MotionEvent}
         */
        public void onTouchingLetterChanged(int sectionPosition, String section, int action);
    }

    public AlphaIndexer getAlphaIndexer() {
        return mAlphaIndexer;
    }

    public void setAlphaIndexer(AlphaIndexer mAlphabetIndexer) {
        this.mAlphaIndexer = mAlphabetIndexer;
        alpha = mAlphabetIndexer.getAlphabet();
        invalidate();
    }

    public void refreshSelection(int selection) {
        // Any value is stored, including 0, which AlphaIndexer returns when no section matches.
        mChoose = selection;
        invalidate();
    }
}
