/*
 * Share-target picker view: a FrameLayout holding an inflated grid whose adapter draws each
 * ShareItem as an icon with a label. Click handling is delegated to the grid through
 * setOnItemClickListener.
 */
package com.fenralia.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.haofang.snslibrary.R;
import com.melbetor.android.library.base.HBaseAdapter;
import com.melbetor.android.library.util.ViewHolder;

import java.util.ArrayList;

public class SnsShareView extends FrameLayout {

	private GridView gridView;
	private ShareIconAdapter adapter;

	public SnsShareView(Context context) {
		this(context, null);
	}

	public SnsShareView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnsShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor ends here, so the grid exists before any setter is called.
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sns_view_share, null);
		gridView = (GridView) view.findViewById(R.id.view_share_layout);
		// The cast means the view must be built with an Activity context; any other Context throws
		// ClassCastException here. The adapter starts with a null list.
		adapter = new ShareIconAdapter((Activity) context, null);
		gridView.setAdapter(adapter);
		addView(view);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public GridView getGridView() {
		return gridView;
	}

	public static class ShareIconAdapter extends HBaseAdapter<ShareItem> {

		public ShareIconAdapter(Activity context, ArrayList<ShareItem> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one, inflating only on first use.
			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sns_item_share, null);
			ShareItem item = mList.get(position);
			TextView textView = ViewHolder.get(convertView,
					R.id.item_share_text);
			// Both values are resource ids, so setText and setImageResource resolve them when the
			// cell is bound.
			textView.setText(item.getTextResId());
			ImageView imageView = ViewHolder.get(convertView,
					R.id.item_share_iamge);
			imageView.setImageResource(item.getIconResId());
			return convertView;
		}

	}
}
