/*
 * Backs a three-column photo grid built from a list of image paths. It keeps two flag arrays of
 * the same length as that list, indexed by adapter position: which items are chosen and which
 * failed to load. getView binds each cell, and a tap on its tick icon toggles the chosen flag,
 * reverts it when the count would exceed the maximum, and otherwise notifies the registered
 * listener. Callers read the selection through getChoosePhtoto, getChooseNum or the flag arrays,
 * and choiceState and setIsChoice change flags and then redraw the grid.
 */
package com.pingan.im.imlibrary.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenralia.common.BaseActivity;
import com.fenralia.im.R;
import com.fenralia.imagelibrary.core.ImageLoadListener;
import com.fenralia.imagelibrary.core.ImageLoader;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MultipleAlbumAdpter extends BaseAdapter {
	private Context context;
	/**
	 * One flag per entry of imageList; its length is fixed at construction and does not follow
	 * later list changes.
	 */
	private boolean[] isChoice;
	/**
	 * After construction this adapter only ever sets these flags to true, in the image load error
	 * callback.
	 */
	private boolean[] mInvalidImg;
	private int width;
	private int height;
	/**
	 * addAll copies the element references into this adapter's own list, so later changes to the
	 * caller's list do not resize the adapter.
	 */
	private ArrayList<String> imageList = new ArrayList<String>();
	/**
	 * The limit is enforced only in the tick click handler, not by choiceState or setIsChoice.
	 */
	private int mMaxSelected;
	private OnItemCheckedListener mCheckedListener;

	public MultipleAlbumAdpter(List<String> imageList, Context context, int maxSelected) {
		// A null list gives an empty adapter with zero-length flag arrays.
		if (null != imageList) {
			this.imageList.addAll(imageList);
		}
		int size = this.imageList.size();
		isChoice = new boolean[size];
		mInvalidImg = new boolean[size];
		for (int i = 0; i < size; i++) {
			isChoice[i] = false;
			mInvalidImg[i] = false;
		}
		this.context = context;
		// Square cell side: window width minus 20dp, split into three columns. If the window is
		// 1080 px wide and dip2px(20) gives 60, (1080 - 60) / 3 = 340 px.
		width = (UIUtil.getWindowWidth(context) - UIUtil.dip2px(context, 20))/3;
		height = width;
		mMaxSelected = maxSelected;
	}

	/**
	 * Returns a new list of chosen paths in grid order; it is empty when nothing is chosen.
	 */
	public ArrayList<String> getChoosePhtoto() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < isChoice.length; i++) {
			if (isChoice[i]) {
				list.add(getItem(i));
			}
		}
		return list;
	}

	/**
	 * There is no bounds check, so a position outside the list throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isChoosed(int position){
		return isChoice[position];
	}

	/**
	 * Scans the whole array on every call; the click handler calls it once per toggle.
	 */
	public int getChooseNum() {
		int num = 0;
		for (int i = 0; i < isChoice.length; i++) {
			if (isChoice[i]) {
				num++;
			}
		}
		return num;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public String getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View holder stored as the cell's tag, so recycled cells skip findViewById.
	 */
	class GetView {
		ImageView mImage;
		ImageView mTvChoose;
		RelativeLayout mRlItem;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final GetView viewHolder;
		// Cell size is applied only when a cell is inflated; a recycled cell keeps the layout
		// params it already has.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mul_album, null);
			viewHolder = new GetView();
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.image);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			viewHolder.mImage.setLayoutParams(params);
			viewHolder.mTvChoose = (ImageView) convertView.findViewById(R.id.choose_tv);
			viewHolder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GetView) convertView.getTag();
		}
		// The chosen look must be reapplied on every bind, because a recycled cell may still show
		// another position's state.
		if (isChoice[position]) {
			viewHolder.mTvChoose.setImageResource(R.drawable.choiced);
			viewHolder.mRlItem.setBackgroundResource(R.drawable.bg_orange_line_rect);
		} else {
			viewHolder.mTvChoose.setImageResource(R.drawable.not_choiced);
			viewHolder.mRlItem.setBackgroundResource(R.drawable.bg_light_gray_line_rect);
		}

		// A new listener is attached on each bind and captures this position and holder, so a tap
		// acts on the position the cell was last bound to.
		viewHolder.mTvChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Items whose image failed to load cannot be toggled; a toast is shown instead.
				if (mInvalidImg[position]) {
					((BaseActivity)context).showToast("请选择有效图片");
				} else {
					if (isChoice[position]) {
						isChoice[position] = false;
						viewHolder.mTvChoose.setImageResource(R.drawable.not_choiced);
						viewHolder.mRlItem.setBackgroundResource(R.drawable.bg_light_gray_line_rect);
					} else {
						isChoice[position] = true;
						viewHolder.mTvChoose.setImageResource(R.drawable.choiced);
						viewHolder.mRlItem.setBackgroundResource(R.drawable.bg_orange_line_rect);
					}

					// The flag is toggled before the count is checked. With a maximum of 9 and 9
					// already chosen, tapping a tenth raises the count to 10 > 9, so the flag and
					// icons revert and the listener is not called.
					if (getChooseNum() > mMaxSelected) {
						((BaseActivity)context).showToast(context.getString(R.string.hose_type_image_tips_photo, mMaxSelected));
						isChoice[position] = false;
						viewHolder.mTvChoose.setImageResource(R.drawable.not_choiced);
						viewHolder.mRlItem.setBackgroundResource(R.drawable.bg_light_gray_line_rect);
					} else if (null != mCheckedListener) {
						mCheckedListener.onItemChecked(isChoice[position], position);
					}
				}

			}
		});

		// Loads the image scaled to the cell size, with a placeholder shown meanwhile; a failure
		// marks the position invalid, and later taps on it are refused.
		ImageLoader.loadImage(viewHolder.mImage, getItem(position), R.drawable.lib_default_img_big, width, height, false, new ImageLoadListener() {

			@Override
			public void onSuccess(String url, String location, Bitmap bitmap) {
			}

			@Override
			public void onError() {
				// Only the flag changes here; no redraw is requested.
				mInvalidImg[position] = true;
			}
		});

		return convertView;
	}

	/**
	 * Toggles without the invalid or limit checks, then redraws the whole grid.
	 */
	public void choiceState(int position){
		isChoice[position] = !isChoice[position];
		notifyDataSetChanged();
	}

	/**
	 * Returns the live array, so writes by the caller change the adapter's state.
	 */
	public boolean[] getIsChoice() {
		return isChoice;
	}

	/**
	 * Copies the first isChoice.length entries of b, which must be at least that long.
	 */
	public void setIsChoice(boolean[] b){
		for (int i=0;i<isChoice.length;i++){
			isChoice[i]=b[i];
		}
		notifyDataSetChanged();
	}

	/**
	 * Also the live array, not a copy.
	 */
	public boolean[] getmInvalidImg() {
		return mInvalidImg;
	}

	/**
	 * Called with the new flag and the position after each toggle that was kept.
	 */
	public interface OnItemCheckedListener {
		void onItemChecked(boolean isSelected, int positon);
	}

	/**
	 * Holds a single listener; a new call replaces the previous one and null stops notifications.
	 */
	public void registerListener(OnItemCheckedListener listener) {
		mCheckedListener = listener;
	}

}
