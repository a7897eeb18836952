/*
 * A horizontal input row built from a left icon, a single-line EditText that takes all leftover
 * width, and a right icon, all configured once from styled attributes when the view is
 * constructed. Text edits pass through an internal watcher that shows the right icon only while
 * there is text and then forwards each event to one optional outside TextWatcher. In DELETE mode,
 * tapping the right icon empties the field and notifies an optional ClearCallback. When the
 * underlined attribute is set, onDraw paints a bottom line with short end ticks instead of keeping
 * the background.
 */
package com.fenralia.qdzs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.qdzs.R;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.UIUtil;

public class IconEditText extends LinearLayout{

    private EditText editText;

    private Paint paint;

    private Context context;

    private int paintWidth;

    private int paintColor;

    private IconFontTextView leftIcon;

    private IconFontTextView rightIcon;

    private static final Paint.Style strokeStyle = Paint.Style.STROKE;

    private TextWatcher textWatcher;

    /**
     * Public and also set through setClickRightIconCallback; null means a clear just empties the
     * text.
     */
    public ClearCallback clearCallback;

    /**
     * right icon模式
     * DELETE 点击后删除
     */
    private Mode mode = Mode.DELETE;

    /**
     * Chooses between the inherited background and the drawn underline; set once in init from the
     * attributes.
     */
    private boolean underlined = false;


    public IconEditText(Context context) {
        super(context);
        init(context, null, 0);
    }
    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // The attributes below are read by position in the IconEditView styleable, so these
        // indices must keep matching that declaration's order. Size defaults of 18 are raw pixels,
        // because they are later applied with COMPLEX_UNIT_PX.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconEditView);
        //获取默认EditText相关设置
        int inputType = ta.getInteger(0, EditorInfo.TYPE_CLASS_TEXT);
        float leftSize = ta.getDimension(7,18);
        float rightSize = ta.getDimension(12,18);
        int leftIconColor = ta.getColor(6,Color.LTGRAY);
        int rightIconColor = ta.getColor(11,Color.LTGRAY);
        float textSize = ta.getDimension(1,18);
        int textColor = ta.getColor(5,Color.LTGRAY);
        int hintColor = ta.getColor(4, Color.LTGRAY);
        int paintColor = ta.getColor(10,Color.LTGRAY);
        String hint = ta.getString(3);
        underlined = ta.getBoolean(2,false);
        float ev_padding_left = ta.getDimension(13,0);

        String leftIconText = ta.getString(8);

        // Zero, the default, means no length limit; any other value installs a LengthFilter, which
        // replaces the EditText's whole filter array.
        int editMaxLength = ta.getInt(9,0);


        // Captured before recycle so the non-underlined branch can set the same background again.
        Drawable drawable = this.getBackground();

        ta.recycle();
        if(underlined) {
            // make background transparent
            this.setBackgroundColor(Color.TRANSPARENT);
            // Padding is cleared so the underline and ticks reach the view's edges.
            this.setPadding(0, 0, 0, 0);
        } else {
            // set editext background
            if (DevUtil.hasJellyBean()) {
                this.setBackground(drawable);
            } else {
                this.setBackgroundDrawable(drawable);
            }
        }
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        //draw paint
        this.paintWidth = 1;
        this.paintColor = paintColor;
        this.paint = new Paint();
        this.paint.setStyle(strokeStyle);


//         =====================add left icon============================================
        leftIcon = new IconFontTextView(this.context);
        leftIcon.setTextColor(leftIconColor);
        leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
        leftIcon.setPadding(0, 0, 10, 0);
        leftIcon.setText(leftIconText);
        leftIcon.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Children are added left icon, edit text, right icon, and that order fixes their position
        // in the row.
        this.addView(leftIcon,lp);

//        ===================================add Edittext=======================================
        this.editText= new EditText(this.context);
        if(editMaxLength!=0){
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editMaxLength) });
        }
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setTextColor(textColor);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setPadding((int)ev_padding_left, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);



        //set text changed listener
        setupTextWatcher();

        // Zero width with weight 1 makes the field take whatever width the two icons leave.
        LayoutParams editLP = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        editLP.weight = 1;
        this.addView(editText,editLP);

//        ====================================right icon===============================================
        rightIcon = new IconFontTextView(this.context);
        rightIcon.setTextColor(rightIconColor);
        rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        rightIcon.setPadding(5, 0, 5, 0);
        // INVISIBLE, not GONE, so the icon keeps its space and the field does not change width
        // when text appears.
        rightIcon.setVisibility(INVISIBLE);
        rightIcon.setGravity(Gravity.CENTER_VERTICAL);
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mode){
                    case DELETE:
                        // Setting empty text fires afterTextChanged, which hides this icon again
                        // before the callback runs.
                        editText.setText("");
                        if(clearCallback!=null){
                            clearCallback.onClear();
                        }
                }

            }
        });
        LayoutParams rightLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The default click handler set above is replaced if setOnRightIconClickListener is called
        // later, since a view holds one click listener.
        this.addView(rightIcon, rightLP);
    }


    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the single watcher last given to setTextWatcher is notified; null means no
                // forwarding.
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (mode){
                    case DELETE:
                        // Example: deleting the last character leaves an empty string, so the icon
                        // is hidden; typing "a" shows it.
                        if (TextUtils.isEmpty(s.toString())) {
                            rightIcon.setVisibility(INVISIBLE);
                        } else {
                            rightIcon.setVisibility(VISIBLE);
                        }
                        break;
                }


                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    public static  enum Mode{
        DELETE
    }

    public void setMode(Mode mode){
        this.mode = mode;
    }

    /**
     * 获取EditText
     * @return
     */
    public EditText getEditext(){
        return editText;
    }

    /**
     * 设置ImeOption
     * @param imeOption
     */
    public void setImeOptions(int imeOption){
        editText.setImeOptions(imeOption);
    }

    /**
     * 请求获取焦点
     * @param reuqestFocus
     */
    public void setRequestFocus(boolean reuqestFocus){
        // False does nothing; it never clears focus.
        if(reuqestFocus){
            editText.requestFocus();
        }
    }

    public void setTextColor(int color){editText.setTextColor(color);}

    public void setHintTextColor(int color){editText.setHintTextColor(color);}

    /**
     * Without a unit, TextView treats the size as scaled pixels, unlike the pixel sizes applied in
     * init.
     */
    public void setTextSize(float textSize){editText.setTextSize(textSize);}

    public void setTextSize(int unit ,float size){editText.setTextSize(unit, size);}

    public void setHint(CharSequence hint){editText.setHint(hint);}

    public void  setInputType(int inputType){editText.setInputType(inputType);}

    public IconFontTextView getLeftIcon() {
        return leftIcon;
    }

    public IconFontTextView getRightIcon() {
        return rightIcon;
    }

    public void setLeftIconSize(float size){
        leftIcon.setTextSize(size);
    }

    public void setLeftIconSize(int unit, float size){
        leftIcon.setTextSize(unit, size);
    }

    public void setLeftText(CharSequence leftText){leftIcon.setText(leftText);}

    public void setLeftIconColor(int color){leftIcon.setTextColor(color);}

    public void setLeftIconPadding(int left, int top, int right, int bottom){leftIcon.setPadding(left, top, right, bottom);}

    public void setRightIconSize(float size){
        rightIcon.setTextSize(size);
    }

    public void setRightIconSize(int unit, float size){
        rightIcon.setTextSize(unit, size);
    }

    public void setRightIconColor(int color){rightIcon.setTextColor(color);}

    public void setRightIconPadding(int left, int top, int right, int bottom){rightIcon.setPadding(left, top, right, bottom);}


    /**
     * 设置EditBg的paint color
     * @param color
     */
    public void setPaintColor(int color){
        // Stored only and applied in onDraw, so it shows the next time the view draws.
        paintColor = color;
    }

    /**
     * 设置EditBg的paint width
     * @param width
     */
    public void setPaintWidth(int width){
        // A width in dp units, converted with UIUtil.dip2px at draw time; like the color, it is
        // used on the next draw.
        paintWidth = width;
    }

    /**
     * 设置EditBg的paint style
     * @param style
     */
    public void setPaintStyle(Paint.Style style){
        // Applied to the shared paint at once; the default is STROKE.
        paint.setStyle(style);
    }

    /**
     * 获取文本内容
     * @return
     */
    public String getText(){
        // Returns a String copy of the current content; it is empty, never null, when nothing was
        // typed.
        return this.editText.getText().toString();
    }

    /**
     * 设置文本内容
     * @param text
     */
    public void setText(CharSequence text){
        this.editText.setText(text);
    }

    /**
     * 设置文本监听
     * @param textWatcher
     */
    public void setTextWatcher(TextWatcher textWatcher){
        this.textWatcher = textWatcher;
    }

    /**
     * set error
     * @param errorInfo
     */
    public void setError(CharSequence errorInfo){editText.setError(errorInfo);}

    /**
     * 设置右边图标的点击事件
     * @param listener
     */
    public void setOnRightIconClickListener(OnClickListener listener){
        // Replaces the built-in clear handler, so DELETE mode no longer empties the field or calls
        // the clear callback.
        rightIcon.setOnClickListener(listener);
    }

    /**
     * 设置键盘确认点击事件
     * @param listener
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        this.editText.setOnEditorActionListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children and background are drawn first; the underline below is drawn only in underlined
        // mode.
        super.onDraw(canvas);

        if(underlined) {
            paint.setColor(paintColor);
            paint.setStrokeWidth(UIUtil.dip2px(context, this.paintWidth));

            int height = getHeight();
            int width = getWidth();





            int scrollX = getScrollX();
            int scrollY = getScrollY();

            // Positive scroll offsets are added so the lines are placed at the visible right and
            // bottom edges rather than at the unscrolled ones.
            if (scrollX > 0) {
                width = width + scrollX;
            }

            if (scrollY > 0) {
                height = height + scrollY;
            }

            // Half the stroke in pixels, by integer division. Example: if the width converts to 3
            // px, the offset is 1, so the line is drawn at height minus 1 and the stroke, which is
            // centred on that line, stays inside the view.
            int paintOffset = UIUtil.dip2px(context, paintWidth) / 2;
            int sideBottomPaintOffset = (int) Math.ceil((Math.ceil(paintOffset) / 1));

            canvas.drawLine(0, height-sideBottomPaintOffset, width, height-sideBottomPaintOffset, paint);


            // End ticks are 10 px tall and are skipped when the view is shorter than that; the
            // right tick is inset by the offset, while the left one is drawn at x = 0.
            if(height>=10){
                canvas.drawLine(width-sideBottomPaintOffset,height-10,width-sideBottomPaintOffset, height, paint);
                canvas.drawLine(0,height-10,0, height, paint);
            }
        }

    }

    /**
     * 设置右边icon为DELETE时的清空callback
     * @param clearCallbck
     */
    public void setClickRightIconCallback(ClearCallback clearCallbck){
        // Called after the field is emptied by a tap on the right icon in DELETE mode.
        this.clearCallback = clearCallbck;
    }
    public interface ClearCallback{
        public void onClear();
    }

}
