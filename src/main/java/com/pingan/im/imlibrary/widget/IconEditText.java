/*
 * Horizontal input row made of a left label, a weighted single-line EditText and a right icon that
 * shows only while the field has text and clears it when tapped. initView reads every style
 * attribute, builds the three children in that order and installs one internal TextWatcher that
 * toggles the right icon and forwards events to an optional external watcher. With
 * hasEditBackground set, the row drops its background and onDraw strokes an underline with short
 * end ticks. Most public methods forward straight to one child view.
 */
package com.pingan.im.imlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.im.R;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.UIUtil;

@SuppressLint("NewApi")
public class IconEditText extends LinearLayout {

    /**
     * Left label; its text comes from the leftText attribute or setLeftText.
     */
    private TextView iconLeft;
    private TextView iconRight;

    /**
     * Underline paint; color and stroke width are applied from paintColor and paintWidth at each
     * draw.
     */
    private Paint paint;
    private final static Paint.Style DEFAULT_PAINT_STYLE = Paint.Style.STROKE;
    private int paintColor;
    /**
     * Underline width in dp, converted to pixels in onDraw; initView sets it to 1.
     */
    private int paintWidth;

    /**
     * With this mode, the right icon toggles with the text and clears it on click.
     */
    public enum Mode {
        DELETE
    }

    private Mode mode = Mode.DELETE;

    private Context context;
    private EditText editText;
    private boolean hasBackground = false;
    /**
     * Optional external watcher; only one is held, and setting another replaces it.
     */
    private TextWatcher textWatcher;
    /**
     * These defaults are pixel values, not dp: they are used directly as padding or as pixel text
     * sizes.
     */
    private static final int DEFAULT_SPACING = 5;
    private static final float DEFAULT_SIZE = 18;
    private static final int DEFAULT_ICON_COLOR = 0xFFCCCCCC;
    private static final int DEFAULT_SPACING_RIGHT = 10;

    public IconEditText(Context context) {
        super(context);
        // With null attrs, every attribute read in initView falls back to its default.
        initView(context, null, 0);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs,int defStyleAttr) {
        this.context = context;
        // All values must be read before recycle below; getDimension returns pixels, and the
        // defaults of 18 and 5 are taken as pixels too.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.IconEditView);
        int inputType = mTypedArray.getInteger(R.styleable.IconEditView_android_inputType,InputType.TYPE_CLASS_TEXT);
        float leftSize = mTypedArray.getDimension(R.styleable.IconEditView_leftIconSize, DEFAULT_SIZE);
        float rightSize = mTypedArray.getDimension(R.styleable.IconEditView_rightIconSize, DEFAULT_SIZE);
        int leftColor = mTypedArray.getColor(R.styleable.IconEditView_leftIconColor, DEFAULT_ICON_COLOR);
        int rightColor = mTypedArray.getColor(R.styleable.IconEditView_rightIconColor, DEFAULT_ICON_COLOR);
        float editTextSize = mTypedArray.getDimension(R.styleable.IconEditView_editTextSize, DEFAULT_SIZE);
        int iconTextColor = mTypedArray.getColor(R.styleable.IconEditView_iconeditTextColor, DEFAULT_ICON_COLOR);
        int hintColor = mTypedArray.getColor(R.styleable.IconEditView_hintTextColor, DEFAULT_ICON_COLOR);
        int paintColor =mTypedArray.getColor(R.styleable.IconEditView_paintColor, DEFAULT_ICON_COLOR);
        String hint = mTypedArray.getString(R.styleable.IconEditView_hintText);
        hasBackground = mTypedArray.getBoolean(R.styleable.IconEditView_hasEditBackground, false);
        float spacing = mTypedArray.getDimension(R.styleable.IconEditView_verticalSpacing, DEFAULT_SPACING);
        String leftText =mTypedArray.getString(R.styleable.IconEditView_leftText);
        // 0 means no length filter is installed.
        int maxlength = mTypedArray.getInt(R.styleable.IconEditView_maxlength, 0);
        // Captures the background the View constructor already applied from XML before this method
        // may replace it.
        Drawable drawable =getBackground();
        mTypedArray.recycle();
        if (hasBackground) {
            // Underline mode: transparent background plus 5 px of bottom padding, leaving room for
            // the stroke at the bottom edge.
            this.setBackgroundColor(0);
            this.setPadding(0, 0, 0, DEFAULT_SPACING);
        } else {
            // Otherwise the captured background is set again; setBackground exists from API 16,
            // and older versions use the older setter.
            if (DevUtil.hasJellyBean()) {
                setBackground(drawable);
            }else{
                setBackgroundDrawable(drawable);
            }
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        //初始化画笔
        this.paintWidth = 1;
        // The field is set from the local of the same name read above.
        this.paintColor = paintColor;
        paint = new Paint();
        paint.setStyle(DEFAULT_PAINT_STYLE);
        //初始化左侧按钮
        iconLeft = new TextView(context);
        iconLeft.setTextColor(leftColor);
        iconLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
        iconLeft.setPadding(DEFAULT_SPACING, 0, DEFAULT_SPACING_RIGHT, 0);
        iconLeft.setText(leftText);
        iconLeft.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(iconLeft, lParams);
        //初始化输入框
        editText = new EditText(context);
        if (!(maxlength == 0)){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        }
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setTextColor(iconTextColor);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        editText.setBackgroundColor(0);
        editText.setPadding((int) spacing, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // The internal watcher is registered only here; the public setTextWatcher only swaps the
        // delegate it forwards to.
        setTextWatcher();
        // Width 0 with weight 1 lets the field take all the space the two icons leave.
        LayoutParams editLP = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        editLP.weight = 1;
        addView(editText, editLP);
        //初始化右侧按钮
        iconRight = new TextView(context);
        iconRight.setTextColor(rightColor);
        iconRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        iconRight.setPadding(DEFAULT_SPACING, 0, DEFAULT_SPACING, 0);
        // INVISIBLE rather than GONE keeps the icon's space reserved, so the field width does not
        // change when text appears.
        iconRight.setVisibility(View.INVISIBLE);
        iconRight.setGravity(Gravity.CENTER_VERTICAL);
        // Default click behavior; setOnRightIconClickListener replaces it, after which tapping no
        // longer clears the text.
        iconRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.DELETE) {
                    // Clearing fires the internal watcher, which hides this icon again.
                    editText.setText("");
                }
            }
        });
        LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(iconRight, rlp);
    }


    /**
     * textwatcher的设置
     */
    private void setTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is updated before the external watcher runs, so that watcher sees the
                // icon in its new state.
                if (mode == Mode.DELETE) {
                    if (TextUtils.isEmpty(s.toString())) {
                        iconRight.setVisibility(View.INVISIBLE);
                    } else {
                        iconRight.setVisibility(View.VISIBLE);
                    }
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Gives direct access to the inner field for anything not forwarded below.
     */
    public EditText getEditext(){
        return editText;
    }


    public void setImeOptions(int imeOptions){
        editText.setImeOptions(imeOptions);
    }

    /**
     * Passing false does nothing; focus is never cleared here.
     */
    public void setRequestFocus(boolean isRequestFocus){
        if (isRequestFocus){
            editText.requestFocus();
        }
    }
    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    /**
     * Uses the TextView default unit (sp), unlike initView, which applies attribute sizes as
     * pixels.
     */
    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        editText.setTextSize(unit, size);
    }

    public void setHint(CharSequence hint){
        editText.setHint(hint);
    }

    public void setInputType(int type){
        editText.setInputType(type);
    }

    public TextView getLeftIcon() {
        return iconLeft;
    }

    public TextView getRightIcon() {
        return iconRight;
    }

    /**
     * Same default-unit rule as setTextSize, here for the left label.
     */
    public void setLeftIconSize(float size) {
        iconLeft.setTextSize(size);
    }

    public void setLeftIconSize(int unit, float size) {
        iconLeft.setTextSize(unit, size);
    }

    public void setLeftText(CharSequence text){
        iconLeft.setText(text);
    }

    public void setLeftIconColor(int color) {
        iconLeft.setTextColor(color);
    }

    public void setLeftIconPadding(int left, int top, int right, int bottom) {
        iconLeft.setPadding(left, top, right, bottom);
    }

    public void setRightIconSize(float size) {
        iconRight.setTextSize(size);
    }

    public void setRightIconSize(int unit, float size) {
        iconRight.setTextSize(unit, size);
    }

    public void setRightIconColor(int color){
        iconRight.setTextColor(color);
    }

    public void setRightIconPadding(int left, int top, int right, int bottom) {
        iconRight.setPadding(left, top, right, bottom);
    }

    /**
     * Only stored; it takes effect at the next onDraw, and no redraw is requested here.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setPaintStyle(Paint.Style paintStyle) {
        this.paint.setStyle(paintStyle);
    }

    /**
     * Taken as dp in onDraw; like the color, it is read only at the next draw.
     */
    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }

    public String getText(){
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Replaces the delegate; afterTextChanged still toggles the right icon before calling it.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setError(CharSequence error) {
        editText.setError(error);
    }

    /**
     * Replaces the built-in clear action; the icon still shows and hides with the text.
     */
    public void setOnRightIconClickListener(OnClickListener onRightIconClickListener) {
        iconRight.setOnClickListener(onRightIconClickListener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
        editText.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The underline is drawn only in the hasEditBackground mode.
        if (hasBackground) {
            paint.setColor(paintColor);
            // paintWidth is in dp, so e.g. 1 dp on a screen with density 2 gives a 2 px stroke.
            paint.setStrokeWidth(UIUtil.dip2px(context,paintWidth));
            int w = getWidth();
            int h = getHeight();
            // Positive scroll offsets extend w and h, so the line reaches the visible bottom and
            // right edges of the scrolled canvas.
            int sx = getScrollX(), sy = getScrollY();
            if (sx > 0) {
                w += sx;
            }
            if (sy > 0) {
                h += sy;
            }
            // Half the stroke width in pixels, so the stroke lies inside the bottom edge; e.g. a 2
            // px stroke gives offset 1, and the line covers rows h−2 to h.
            int offset = (int) Math.ceil((Math.ceil(UIUtil.dip2px(context,paintWidth) / 2)/ 1));
            canvas.drawLine(0, h - offset, w, h - offset, paint);
            // End ticks 10 px tall at both ends, drawn only when the view is at least 10 px high;
            // the right tick is moved in by offset, and the left one is centred on x = 0.
            if (h>=10) {
                canvas.drawLine(w - offset, h - 10, w - offset, h, paint);
                canvas.drawLine(0, h - 10, 0, h, paint);
            }
        }
    }
}
