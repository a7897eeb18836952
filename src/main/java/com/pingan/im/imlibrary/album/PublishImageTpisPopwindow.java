/*
 * Builds a bottom popup for choosing where a photo comes from (album, camera or house-type plan)
 * plus a cancel row, with an optional panel of shooting tips. Each constructor stores the image
 * type and flags, then calls init. init inflates the layout, sends all four action rows to one
 * caller-supplied click listener, and lets setlayoutbyType pick which rows and tips are shown.
 * show then places the popup at the bottom of the window. The fields must be set before init runs,
 * because setlayoutbyType reads them during construction.
 */
package com.pingan.im.imlibrary.album;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.im.imlibrary.widget.iconfont.HaofangIcon;
import com.fenralia.im.R;
import com.melbetor.android.library.util.IconfontUtil;
import com.melbetor.android.library.util.icon.Icon;
import com.melbetor.android.library.widget.LayerMaskPopupWindow;

/**
 * 选择文件PopWindow
 */
public class PublishImageTpisPopwindow extends LayerMaskPopupWindow {
	/**
	 * Inflated once in init. setlayoutbyType and show both read it, which is why every constructor
	 * ends by calling init.
	 */
	private View contentView;
	private Context mContext;
	/**
	 * Type codes for the picture being taken. setlayoutbyType only branches on IMAGE_TYPE_IDOOR,
	 * IMAGE_TYPE_HOUSETYPE and IMAGE_TYPE_OUTDOOR. Any other value gets the default layout, with
	 * the house-type row and the tips panel hidden.
	 */
	public static final int IMAGE_TYPE_IDOOR = 0; // 门牌号的照片
	public static final int IMAGE_TYPE_HOUSETYPE=1; //户型图
	public static final int IMAGE_TYPE_GROUP_PHOTO=2;//一群
	public static final int IMAGE_TYPE_OUTDOOR = 3; // 外景图
	public static final int IMAGE_TYPE_NOTIPS= 4;  // 不需要提示，直接跳转到页面
	public static final int IMAGE_TYPE_IDCARD = 5; // 身份证
	public static final int IMAGE_TYPE_PROPERTY= 6;// 产权证
	public static final int IMAGE_TYPE_PROXY= 7;// 代理授权书


	public static final int IMAGE_TYPE_PROPERTY_SURVEY=8;//物业查勘


	/**
	 * -1 matches none of the type constants, so the two-argument constructor ends up with the
	 * default layout.
	 */
	private int image_type = -1;



	/**
	 * Only matters together with IMAGE_TYPE_HOUSETYPE. Constructors that don't assign it keep the
	 * initializer value true, because the initializer runs before the constructor body.
	 */
	private boolean isShowHouseType = true; //是否显示户型图,默认会显示户型图，如果需要不显示，请调用构造函数
	private int isInsuranceRealSurvey = 0;



	private RelativeLayout mRlTips;     // 实勘的提示文字
	private TextView mTvTipsIcon;
	private TextView mTvTips1;
	private TextView mTvTips2;
	private TextView mTvTips3;
	private TextView mTvTips4;

	/**
	 * Turns the house-type row off and leaves image_type at -1, so neither tips panel appears.
	 */
	public PublishImageTpisPopwindow(Context context,
			View.OnClickListener itemsOnClick) {
		super(context);
		mContext = context;
		isShowHouseType = false;  //关闭户型图
		init(context, itemsOnClick);
	}

	public PublishImageTpisPopwindow(Context context,
									 View.OnClickListener itemsOnClick, int image_type) {
		super(context);
		mContext = context;
		this.image_type = image_type;
		init(context, itemsOnClick);
	}

	public PublishImageTpisPopwindow(Context context, View.OnClickListener itemsOnClick, int image_type, boolean isShowHouseType)
	{
		super(context);
		mContext = context;
		this.image_type = image_type;
		this.isShowHouseType = isShowHouseType;
		init(context, itemsOnClick);
	}



	public PublishImageTpisPopwindow(Context context, View.OnClickListener itemsOnClick, int image_type, boolean isShowHouseType,int isInsuranceRealSurvey)
	{
		super(context);
		mContext = context;
		this.image_type = image_type;
		this.isShowHouseType = isShowHouseType;
		this.isInsuranceRealSurvey = isInsuranceRealSurvey;
		init(context, itemsOnClick);
	}


	/**
	 * Same as the three-argument form, except the dismiss listener is handed to the superclass.
	 */
	public PublishImageTpisPopwindow(Context context,PopupWindow.OnDismissListener onDismissListener,
			View.OnClickListener itemsOnClick, int image_type) {
		super(context, onDismissListener);
		mContext = context;
		this.image_type = image_type;
		init(context, itemsOnClick);
	}

	/**
	 * Reads image_type, isShowHouseType and mContext through setlayoutbyType, so callers assign
	 * those fields first.
	 */
	private void init(Context context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.imagetips_layout, null);
		contentView.findViewById(R.id.tips_expm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tips link opens its route on its own and does not go through the caller's
				// listener.
				ARouter.getInstance().build("/view/imageTips").navigation();

			}
		});
		mRlTips = (RelativeLayout) contentView.findViewById(R.id.tips_layout);
		// Album, camera, cancel and house-type all share itemsOnClick, so the caller tells them
		// apart by view id.
		contentView.findViewById(R.id.pick_form_ablum)
				.setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.pick_form_camera).setOnClickListener(
				itemsOnClick);
		contentView.findViewById(R.id.cancel).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.pick_form_housetype).setOnClickListener(
				itemsOnClick);
		mTvTipsIcon = (TextView) contentView.findViewById(R.id.tips_expm_icon);
		IconfontUtil.setIcon(context, mTvTipsIcon, new Icon[]{HaofangIcon.IC_WORING});
		mTvTips1 = (TextView) contentView.findViewById(R.id.tips1);
		mTvTips2 = (TextView) contentView.findViewById(R.id.tips2);
		mTvTips3 = (TextView) contentView.findViewById(R.id.tips3);
		mTvTips4 = (TextView) contentView.findViewById(R.id.tips4);
		// Must run after the tip TextViews and mRlTips are looked up, since setlayoutbyType uses
		// them without null checks.
		setlayoutbyType(this.image_type);
		
		// 设置PopWindow的View
		this.setContentView(contentView);
	}

	/**
	 * 通过图片类型显示pop
	 * 
	 * @param image_type
	 */
	public void setlayoutbyType(int image_type) {
		//根据图片类型，是否显示户型图
		if ((image_type == IMAGE_TYPE_HOUSETYPE) && isShowHouseType) {
			// Both conditions are needed. A house-type image with isShowHouseType false, as in the
			// two-argument constructor, hides the row.
			contentView.findViewById(R.id.pick_form_housetype).setVisibility(View.VISIBLE);
		} else {
			contentView.findViewById(R.id.pick_form_housetype).setVisibility(View.GONE);
		}


		// Everything is reset before the type branches so that calling this again on the same
		// popup starts clean. For example, after an outdoor call hid rows 2 and 4, a later
		// door-number call shows all four again.
		contentView.findViewById(R.id.pick_form_ablum).setVisibility(View.VISIBLE);
		mTvTips1.setVisibility(View.VISIBLE);
		mTvTips2.setVisibility(View.VISIBLE);
		mTvTips3.setVisibility(View.VISIBLE);
		mTvTips4.setVisibility(View.VISIBLE);
		mRlTips.setVisibility(View.GONE);
		if (image_type == IMAGE_TYPE_IDOOR) {
			mRlTips.setVisibility(View.VISIBLE);
			mTvTips1.setText("1."+mContext.getString(R.string.image_tips1));
			mTvTips2.setText("2."+mContext.getString(R.string.image_tips2));
			mTvTips3.setText("3."+mContext.getString(R.string.image_tips3));
			mTvTips4.setText("4."+mContext.getString(R.string.image_tips4));
		}else if(image_type == IMAGE_TYPE_OUTDOOR) {
			mRlTips.setVisibility(View.VISIBLE);
			mTvTips1.setText("1."+mContext.getString(R.string.image_tips1));
			mTvTips2.setVisibility(View.GONE);
			mTvTips3.setText("2."+mContext.getString(R.string.image_tips3));
			mTvTips4.setVisibility(View.GONE);
		}
	}

	/**
	 * Anchors the popup to the bottom edge of the window with zero x and y offsets.
	 */
	public void show(){
		// 设置layout在PopupWindow中显示的位置
		this.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Does not re-run setlayoutbyType. Call that afterwards for the house-type row to change.
	 */
	public void setIsShowHouseType(boolean isShowHouseType) {
		this.isShowHouseType = isShowHouseType;
	}

	public void setIsInsuranceRealSurvey(int isInsuranceRealSurvey)
	{
		this.isInsuranceRealSurvey = isInsuranceRealSurvey;
	}
}
