package com.melbetor.android.library.widget.wheelView.depend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the current entry in the middle with two neighbours above and below, and
 * moves by whole entries as the finger drags up or down (round past the ends when cyclic). The
 * label is drawn right of the middle entry.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /** Entry text size in pixels. */
    public int TEXT_SIZE;
    /** Space added to the text size to make an entry's height, in pixels. */
    protected int ADDITIONAL_ITEM_HEIGHT;

    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private int currentItem;
    private int itemTextColor = 0xFF222222;
    private boolean hasShadow = true;
    private Drawable centerDrawable;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float offset;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().scaledDensity;
        TEXT_SIZE = (int) (18 * density);
        ADDITIONAL_ITEM_HEIGHT = (int) (15 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        TEXT_SIZE = size;
        requestLayout();
        invalidate();
    }

    /** Whether the top and bottom entries are drawn fainter. */
    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    /** The band drawn behind the middle entry. */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the entry; out of range it wraps when cyclic and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 0);
        int width = (int) ((maxLength + (label == null ? 0 : label.length()) + 2) * TEXT_SIZE * 0.7f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
            centerDrawable.draw(canvas);
        }
        paint.setTextSize(TEXT_SIZE);
        int count = count();
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            String text = index >= 0 && index < count ? adapter.getItem(index) : null;
            if (text == null) {
                continue;
            }
            paint.setColor(itemTextColor);
            if (hasShadow && i != 0) {
                paint.setAlpha(Math.max(40, 255 - 90 * Math.abs(i)));
            }
            float y = centerY + i * itemHeight + offset + TEXT_SIZE / 3f;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        if (label != null && label.length() > 0) {
            paint.setColor(itemTextColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, getWidth() - 4, centerY + TEXT_SIZE / 3f, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemHeight();
                // Dragging down by more than half an entry shows the previous one, up the next.
                while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    setCurrentItem(currentItem - 1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && (cyclic || currentItem < count() - 1)) {
                    setCurrentItem(currentItem + 1);
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
