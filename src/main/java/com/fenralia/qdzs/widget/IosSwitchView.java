package com.fenralia.qdzs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round on/off switch: a tap flips it and tells the listener.
 */
public class IosSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean checked);
    }

    private boolean on;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IosSwitchView(Context context) {
        this(context, null);
    }

    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn(!on);
                if (listener != null) {
                    listener.onSwitchStateChange(on);
                }
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(on ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
