/*
 * Draws a filled circle badge with a count in it, and hides itself when the count is below 1. The
 * count shown is capped at textMax. textMaxType picks either "max+" text at a fixed 9sp, or the
 * plain cap with a size scaled from the view height.
 */
package com.fenralia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melbetor.android.library.util.UIUtil;

/**
 * 消息提示
 *
 */
public class MsgNumTipView extends View {
    private Context context;
    Paint paint = new Paint();
    private Rect bounds;
    private int textColor = Color.WHITE;
    /**
     * Fraction of the height-based text size; setTextMargin keeps it within 0 to 1.
     */
    private float textMargin = 0.9f;
    private int circleColor = Color.RED;
    private int text = 0;
    private int textMax = 99;
    /**
     * When true, counts over the cap show as "99+" at 9sp; when false they show as "99" with the
     * height-based size.
     */
    private boolean textMaxType = false;

    public MsgNumTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.circleColor = Color.parseColor("#f96854");
        this.bounds = new Rect();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Visibility is also set while drawing, so a count below 1 that reached text by any path
        // still hides the badge.
        if(text<1){
            this.setVisibility(GONE);
            return ;
        }else{
            this.setVisibility(VISIBLE);
        }
        // The radius is half the measured width and the centre is (r, r), so the circle fills the
        // top-left square of the view.
        int width = getMeasuredWidth()/2;
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        canvas.drawCircle(width, width, width, paint);
        if(text!=0){
            String txt="";
            paint.setColor(textColor);
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            if(textMaxType){
                paint.setTextSize(UIUtil.sp2px(context,9));
                    // With textMax 99, a count of 150 shows "99+" in this mode; the other mode
                    // shows "99".
                    if(text>textMax){
                        txt=textMax+"+";
                    }else{
                        txt=String.valueOf(text);
                    }
                }else{
                if(text>textMax){
                    txt=String.valueOf(textMax);
                }else{
                    txt=String.valueOf(text);
                }
            }
            canvas.drawText(txt, width, getTextOffsetY(paint), paint);
        }
    }
    /**
     * Uses factor 0.9 for one digit and 0.7 for two or more, then multiplies by height and
     * textMargin. For example, height 40 and count 5 give 0.9*40*0.9 = 32.4, while count 12 gives
     * 0.7*40*0.9 = 25.2.
     */
    private Float getTextSize(){
        float xishu=0.9f;
        if(text>=100){
            xishu=0.7f;
        }else if(text>=10){
            xishu=0.7f;
        }
        return xishu*getMeasuredHeight()*textMargin;
    }
    private int getTextOffsetY(Paint paint){
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();//取得相关的值
        // Gives the baseline that centres the text vertically; top is negative. For example,
        // height 40, top -30 and bottom 8 give (40-8+30)/2 = 31.
        int centerY = (getMeasuredHeight() - fm.bottom - fm.top) / 2;//计算
        return centerY;
    }

    public int getTextMax() {
        return textMax;
    }

    public void setTextMax(int textMax) {
        // A zero or negative cap is ignored and the previous cap is kept.
        if(textMax>0){
            this.textMax = textMax;
        }
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        // A count below 1 hides the view but leaves the stored count unchanged, so getText still
        // returns the last positive value.
        if(text<1){
            this.setVisibility(GONE);
        }else{
            this.setVisibility(VISIBLE);
            this.text = text;
        }
        invalidate();
    }

    /**
     * Does not invalidate, so the new mode appears only on the next redraw.
     */
    public void setTextMaxType(boolean textMaxType) {
        this.textMaxType = textMaxType;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        // 0 (fully transparent) is ignored, so the text colour cannot be set to it.
        if(textColor!=0){
            this.textColor = textColor;
            invalidate();
        }
    }

    public float getTextMargin() {
        return textMargin;
    }

    public void setTextMargin(float textMargin) {
        // Values above 1 clamp to 1 and negatives clamp to 0, but exactly 0 is ignored and keeps
        // the old margin. No redraw is requested here.
        if(textMargin>1){
            this.textMargin =1f;
        }else if(textMargin<0){
            this.textMargin =0f;
        }else if(textMargin!=0){
            this.textMargin = textMargin;
        }

    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        // As with text colour, 0 is ignored; any other value triggers a redraw.
        if(circleColor!=0){
            this.circleColor = circleColor;
            invalidate();
        }
    }
}
