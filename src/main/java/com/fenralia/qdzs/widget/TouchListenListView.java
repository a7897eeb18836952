package com.fenralia.qdzs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that tells a listener where a touch went down and where it was lifted.
 */
public class TouchListenListView extends ListView {

    public interface ListTouchListener {
        void onTouchDown(float x, float y);

        void onTouchUp(float x, float y);
    }

    private ListTouchListener listener;

    public TouchListenListView(Context context) {
        super(context);
    }

    public TouchListenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ListTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onTouchDown(ev.getX(), ev.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onTouchUp(ev.getX(), ev.getY());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
