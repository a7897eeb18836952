/*
 * Radio button that draws itself entirely: it sizes itself to a decoded bitmap and paints that
 * bitmap only while checked. Each constructor creates the paint and decodes the bitmap after super
 * returns; onMeasure and onDraw then read those shared fields.
 */
package com.pingan.im.imlibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fenralia.im.R;

public class CustomerRadioBox extends RadioButton {
    private Paint paint;

    private Bitmap bitmap;
    /**
     * Applied to the paint in onDraw; nothing in this class changes it.
     */
    private int backgroundColor = Color.LTGRAY;

    /**
     * This constructor also calls setButtonDrawable, so paint and bitmap are set before onMeasure
     * and onDraw use them.
     */
    public CustomerRadioBox(Context context) {
        super(context);
        setButtonDrawable();
    }

    public CustomerRadioBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable();
    }

    public CustomerRadioBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable();
    }

    /**
     * This no-argument overload only creates the paint and decodes the bitmap; it does not change
     * the button drawable the way the superclass overloads do.
     */
    public void setButtonDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.select);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored: the view is always exactly the bitmap's pixel size,
        // whatever the parent allows.
        setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        // super.onDraw is not called, so the label and default button are never painted and an
        // unchecked box shows nothing.
        if (isChecked()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
