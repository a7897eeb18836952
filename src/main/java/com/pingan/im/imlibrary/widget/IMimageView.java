/*
 * Image view that shows a bitmap clipped to a rounded chat bubble with a small triangular tail on
 * the left or right side. setImageBitmap first rescales the bitmap through calculaterBitmap so it
 * covers a fixed portrait or landscape box. onDraw then fills a rounded-rectangle path, inset by
 * startXy on every side, with a clamped shader of that bitmap. The tail side comes from the
 * arrow_direction XML attribute, read once in the constructors.
 */
package com.pingan.im.imlibrary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.fenralia.im.R;
import com.melbetor.android.library.util.UIUtil;

/**
 * Description : 对话气泡，能够显示左右方向的箭头
 */
public class IMimageView extends ImageView {
	/**
	 * Inset in pixels between the view edge and the bubble body; onDraw subtracts twice this (44)
	 * from width and height, and the tail reaches 25 px back out into this margin.
	 */
	private float startXy = 22;
	private float borderWidth;
	/**
	 * Corner radius in pixels for all four corners; each corner arc is drawn inside a square of
	 * twice this size.
	 */
	private float averageradius;
	/**
	 * Values other than 0 and 1 leave the path empty, so no image is drawn at all.
	 */
	private int arrowDirection;
	//0:left 1:right
	private Matrix matrix;
	private int viewWidth;
	private int viewheight;

	/**
	 * Instances built in code never read attributes, so arrowDirection stays 0 and the tail is on
	 * the left.
	 */
	public IMimageView(Context context) {
		super(context);
		init();
	}

	public IMimageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		getattrs(context, attrs, 0, 0);
	}

	public IMimageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
		getattrs(context, attrs, defStyleAttr, 0);
	}

	/**
	 * The four-argument superclass constructor exists only from API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public IMimageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
		getattrs(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init() {
		borderWidth = 3;
		averageradius = 20;
		matrix = new Matrix();
	}

	private void getattrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				String attrName = attrs.getAttributeName(i);
				String attrVal = attrs.getAttributeValue(i);
				Log.e("zp-attrs", "attrName=" + attrName + "---" + "attrVal=" + attrVal);
			}

			// The TypedArray is recycled after the direction is read.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IMimageview, defStyleAttr, defStyleRes);
			arrowDirection = ta.getInt(R.styleable.IMimageview_arrow_direction, 0);
			ta.recycle();
		}

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Only this setter rescales; images set through other setters reach onDraw at their own
		// size.
		super.setImageBitmap(calculaterBitmap(bm));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(borderWidth);

		Path path = new Path();
		// Bubble body size after removing the inset on both sides; e.g. a 300×200 view gives a
		// 256×156 body from (22,22) to (278,178).
		viewheight = getHeight() - 44;
		viewWidth = getWidth() - 44;
		if (getDrawable() == null) {
			super.onDraw(canvas);
		} else {
			// The drawable is expected to be a BitmapDrawable, as produced by setImageBitmap.
			BitmapDrawable bd = (BitmapDrawable) getDrawable();
			Bitmap bitmap = bd.getBitmap();// 拿到绘制好的bitmap
			if (bitmap != null) {
				// The shader has no local matrix, so the bitmap's top-left sits at the view
				// origin; CLAMP repeats edge pixels wherever the path reaches past the bitmap.
				BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				mPaint.setShader(mBitmapShader);
				path.setFillType(Path.FillType.EVEN_ODD);
				// The path runs clockwise from the top-left corner, and the left tail is inserted
				// on the way back up the left edge.
				if (arrowDirection == 0) {
					path.arcTo(new RectF(startXy, startXy, startXy + averageradius * 2, startXy + averageradius * 2), 180, 90);
					path.lineTo(startXy + viewWidth - averageradius, startXy);
					path.arcTo(new RectF(startXy + viewWidth - averageradius * 2, startXy, startXy + viewWidth, startXy + averageradius * 2), 270, 90);
					path.lineTo(startXy + viewWidth, startXy + viewheight - averageradius);
					path.arcTo(new RectF(startXy + viewWidth - averageradius * 2, startXy + viewheight - averageradius * 2, startXy + viewWidth, startXy + viewheight), 0, 90);
					path.lineTo(startXy + averageradius, startXy + viewheight);
					path.arcTo(new RectF(startXy, startXy + viewheight - averageradius * 2, startXy + averageradius * 2, startXy + viewheight), 90, 90);
					// Tail: from the left edge 22 dp below the inset, out to a tip 25 px left and
					// 10 px higher, then back to the edge 25 px above the start, giving a 25 px
					// base.
					path.lineTo(startXy, startXy + UIUtil.dip2px(getContext(), 22));
					path.lineTo(startXy - 25, startXy + UIUtil.dip2px(getContext(), 22) - 10);
					path.lineTo(startXy, startXy + UIUtil.dip2px(getContext(), 22) - 25);
					path.lineTo(startXy, startXy + averageradius);
				} else if (arrowDirection == 1) {
					path.arcTo(new RectF(startXy, startXy, startXy + averageradius * 2, startXy + averageradius * 2), 180, 90);
					path.lineTo(startXy + viewWidth - averageradius, startXy);
					path.arcTo(new RectF(startXy + viewWidth - averageradius * 2, startXy, startXy + viewWidth, startXy + averageradius * 2), 270, 90);
					// Mirror of the left tail on the right edge, traversed downward: the base runs
					// from 25 px above to exactly 22 dp below the inset, with the tip 25 px
					// outside.
					path.lineTo(startXy + viewWidth, startXy + UIUtil.dip2px(getContext(), 22) - 25);
					path.lineTo(startXy + viewWidth + 25, startXy + UIUtil.dip2px(getContext(), 22) - 10);
					path.lineTo(startXy + viewWidth, startXy + UIUtil.dip2px(getContext(), 22));
					path.lineTo(startXy + viewWidth, startXy + viewheight - averageradius);
					path.arcTo(new RectF(startXy + viewWidth - averageradius * 2, startXy + viewheight - averageradius * 2, startXy + viewWidth, startXy + viewheight), 0, 90);
					path.lineTo(startXy + averageradius, startXy + viewheight);
					path.arcTo(new RectF(startXy, startXy + viewheight - averageradius * 2, startXy + averageradius * 2, startXy + viewheight), 90, 90);
					path.lineTo(startXy, startXy + averageradius);
				}
				canvas.drawPath(path, mPaint);
			}
		}

	}

	/**
	 * Scales the bitmap so it fully covers a target box of 140×115 dp for landscape or 115×140 dp
	 * for portrait and square images, each less twice the border and twice the inset; null is
	 * returned unchanged.
	 */
	private Bitmap calculaterBitmap(Bitmap bm) {
		if (bm != null) {
			int bw = bm.getWidth();
			int bh = bm.getHeight();
			// Overwritten from the view size at the start of every onDraw.
			viewheight = bh;
			viewWidth = bw;
			if (bw > 0 && bh > 0) {
				float dx = 0;
				float tx = 0, ty = 0;

				float trw = 0, trh = 0;
				if (bw > bh) {
					trw = Math.round(UIUtil.dip2px(getContext(), 140) - borderWidth * 2 - startXy * 2);
					trh = Math.round(UIUtil.dip2px(getContext(), 115) - borderWidth * 2 - startXy * 2);
				} else {
					trw = Math.round(UIUtil.dip2px(getContext(), 115) - borderWidth * 2 - startXy * 2);
					trh = Math.round(UIUtil.dip2px(getContext(), 140) - borderWidth * 2 - startXy * 2);
				}

				// Compares aspect ratios without dividing: a relatively wider bitmap is scaled to
				// the box height, otherwise to the box width, so the other side overflows. E.g.
				// box 200×150 and bitmap 400×200: 60000 > 40000, scale 0.75 gives 300×150, and tx
				// = round((266.67 − 400) / 2) = −67.
				if (bw * trh > bh * trw) {
					dx = trh / bh;
					tx = Math.round((trw / dx - bw) / 2);
				} else {
					dx = trw / bw;
					ty = Math.round((trh / dx - bh) / 2);
				}

				matrix.setScale(dx, dx);
				matrix.preTranslate(tx, ty);
				matrix.postTranslate(borderWidth, borderWidth);
			}
			bm = Bitmap.createBitmap(bm, 0, 0, bw, bh, matrix, true);
		}
		return bm;
	}

}
