/*
 * Shows a two-column filter popup with groups on the left and the items of one group on the right.
 * A group click only changes which group's items are listed. An item click commits the browsed
 * group with that item, closes the popup and passes both to the listener. The default pair from
 * setDefaultSeletedIndex is read while initDoubleListPopupWindow builds the adapters, so it has to
 * be set first. Both adapters style rows by comparing a committed index with a browsed index.
 */
package com.melbetor.android.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;
import com.melbetor.android.library.util.UIUtil;
import com.melbetor.android.library.widget.HftConditionFilterView.ConditionItem;

import java.util.List;

public class HftConditionPopupWindow extends PopupWindow {

	private Context context;
	private List<HftConditionFilterView.GroupCondition> conditions;
	private GroupConditionAdapter groupAdapter;
	private ConditionAdapter childAdapter;
	private Drawable mMarker;
	/**
	 * Holds dp until the constructor converts it, and pixels after that.
	 */
	private int mTvConditionPadding = 15;
	private int mPreGroupIndex = 0;
	private int mPreChildIndex = 0;
	private int mNormalConditionColor = 0xff333333;
	private int mSelectedConditionColor = 0xfffa5728;
	private OnPopConditionSelectedListener listener;
	
	public HftConditionPopupWindow(Context context) {
		super(context);
		this.context = context;
		initSetting();
		// Converts the 15 dp default to pixels after the window is set up; both adapters'
		// getViewItem use the result.
		mTvConditionPadding = UIUtil.dip2px(context, mTvConditionPadding);
	}

	/** 设置默认选项位置*/
	public void setDefaultSeletedIndex(int preGroupIndex, int preChildIndex){
		mPreGroupIndex = preGroupIndex;
		mPreChildIndex = preChildIndex;
	}
	
	private void initSetting(){
		this.setWidth(UIUtil.getWindowWidth(context));
		// 70 percent of the window height, truncated to an int; the width matches the window
		// width.
		this.setHeight((int) (UIUtil.getWindowHeight(context)*0.7));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		setBackgroundDrawable(new ColorDrawable(Color.rgb(0xc4, 0xc4, 0xc4)));
	}
	
	public void setSelectedConditonMarker(Drawable marker){
		// Used when item rows are bound, so a marker set after init still appears on rows bound
		// later; null draws no marker.
		mMarker = marker;
	}
	
	/**
	 * The list must be non-empty and mPreGroupIndex in range, because that group's children are
	 * fetched by index right away. Returns this for chaining.
	 */
	public HftConditionPopupWindow initDoubleListPopupWindow(final List<HftConditionFilterView.GroupCondition> conditions, 
			final OnPopConditionSelectedListener listener){
		this.conditions = conditions;
		this.listener = listener;
		
		View contentView = LayoutInflater.from(context).inflate(R.layout.lib_popwindow_double_list_filter, null);
		ListView lv_group = (ListView) contentView.findViewById(R.id.lv_double_list_group);
		ListView lv_child = (ListView) contentView.findViewById(R.id.lv_double_list_child);
		
		childAdapter = new ConditionAdapter(context, this.conditions.get(mPreGroupIndex).getChildren());
		groupAdapter = new GroupConditionAdapter(context, this.conditions);

		childAdapter.setPreValueIndex(mPreGroupIndex,mPreChildIndex);
		lv_child.setAdapter(childAdapter);
		// Scrolls to the default item; the highlight comes from the adapter's indices.
		lv_child.setSelection(mPreChildIndex);
		lv_child.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ConditionItem item = (ConditionItem) childAdapter.getItem(position);
				// mPreGroupIndex already holds the group browsed last, so this click commits that
				// group together with the clicked position.
				mPreChildIndex = position;
				if(isShowing()) dismiss();
				
				// Making committed and browsed indices equal in both adapters lights the item and
				// the group. Example: browse group 1, click item 0; the child adapter gets pre =
				// curr = 1 and preValueIndex 0.
				childAdapter.setPreValueIndex(mPreGroupIndex, mPreChildIndex);
				groupAdapter.setPreGroupIndex(mPreGroupIndex);
				childAdapter.notifyDataSetChanged();
				groupAdapter.notifyDataSetChanged();
				if (listener != null)
					listener.onConditionSelected(conditions.get(mPreGroupIndex), item);
			}
		});
		
		groupAdapter.setPreGroupIndex(mPreGroupIndex);
		lv_group.setAdapter(groupAdapter);
		lv_group.setSelection(mPreGroupIndex);
		lv_group.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only browsing: the child adapter keeps its committed item and shows this group's
				// items unhighlighted unless the group matches.
				mPreGroupIndex = position;
				groupAdapter.setCurrGroupIndex(position);
				childAdapter.setConditions(position, conditions.get(position).getChildren());
			}
		});
		
		setContentView(contentView);
		return this;
	}
	
	class ConditionAdapter extends BaseAdapter{
		private Context context;
		private List<ConditionItem> conditions;
		// important: current selected value
		private int preValueIndex = 0;
		private int preGroupIndex = 0;
		/**
		 * curr is the group being shown; pre is the group of the committed item.
		 */
		private int currGroupIndex = preGroupIndex;
		
		public ConditionAdapter(Context context, List<ConditionItem> conditions) {
			this.context = context;
			this.conditions = conditions;
		}
		
		public ConditionAdapter(Context context) {
			this(context, null);
		}

		/**
		 * Tests the index against the list held now. An empty list or an index at or past the end
		 * gives -1, which no row matches. Example: 4 items with index 4 gives -1.
		 */
		public void setPreValueIndex(int index) {
			int count = getCount();
			if (count == 0 || index >= count) {
				preValueIndex = -1;
			} else {
				preValueIndex = index;
			}
		}
		
		public void setPreValueIndex(int preIndex, int valueIndex){
			setPreValueIndex(valueIndex);
			preGroupIndex = preIndex;
			currGroupIndex = preIndex;
		}
		
		public void setConditions(List<ConditionItem> conditions){
			this.conditions = conditions;
			notifyDataSetChanged();
		}
		
		/**
		 * Switches the shown items to another group while leaving the committed item in place.
		 */
		public void setConditions(int index, List<ConditionItem> conditions){
			this.currGroupIndex = index;
			setConditions(conditions);
		}

		@Override
		public int getCount() {
			return conditions == null ? 0 : conditions.size();
		}

		@Override
		public Object getItem(int position) {
			return conditions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; the click handlers rely on position.
			return 0;
		}

		@Override
        @SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView conditionItem;
			if(convertView == null){
				conditionItem = getViewItem();
			}else{
				conditionItem = (TextView) convertView;
			}
			
			conditionItem.setText(conditions.get(position).getValue());
			// The highlight needs both a matching group and a matching row. Both branches set the
			// color and the drawable, because a reused view carries the previous row's style.
			if( preGroupIndex == currGroupIndex && preValueIndex == position){
				conditionItem.setTextColor(mSelectedConditionColor);
				conditionItem.setCompoundDrawablesWithIntrinsicBounds(null, null, mMarker, null);	
			}else {
				conditionItem.setTextColor(mNormalConditionColor);
				conditionItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			return conditionItem;
		}
		
		private TextView getViewItem(){
			TextView textView = new TextView(context);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			// The doubled left padding indents the item text.
			textView.setPadding(mTvConditionPadding*2, mTvConditionPadding, mTvConditionPadding, mTvConditionPadding);
			textView.setBackgroundResource(R.drawable.lib_selector_filter_condition_text);
			return textView;
		}
	}
	
	
	class GroupConditionAdapter extends BaseAdapter{
		private Context context;
		private List<HftConditionFilterView.GroupCondition> groupConditions;

		// Important: 记录前组索引和前组当前的索引，根据两个索引变化显示不同的样式
		private int preGroupIndex = 0;
		private int currGroupIndex = preGroupIndex;
		
		@Override
		public int getCount() {
			return groupConditions == null ? 0 : groupConditions.size();
		}
		/**
		 * Sets committed and browsed together and does not notify; the caller refreshes the list.
		 */
		public void setPreGroupIndex(int index){
			preGroupIndex = index;
			currGroupIndex = index;
		}
		
		/**
		 * Moves only the browsed row and redraws immediately.
		 */
		public void setCurrGroupIndex(int index){
			currGroupIndex = index;
			notifyDataSetChanged();
		}
		
		public GroupConditionAdapter(Context context, List<HftConditionFilterView.GroupCondition> groupConditions) {
			this.context = context;
			this.groupConditions = groupConditions;
		}
		
		public GroupConditionAdapter(Context context) {
			this(context, null);
		}
		
		@Override
		public Object getItem(int position) {
			return groupConditions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView conditionItem;
			if(convertView == null){
				conditionItem = getViewItem();
			}else {
				conditionItem = (TextView) convertView;
			}
			
			conditionItem.setText(groupConditions.get(position).getValue());
			// Orange text follows the committed group and a white background follows the browsed
			// group, so the two marks can sit on different rows.
			if (preGroupIndex == position) {
				conditionItem.setTextColor(context.getResources().getColorStateList(R.color.default_orange_color));
			}else {
				conditionItem.setTextColor(context.getResources().getColorStateList(R.color.default_text_color));
			}

			if (currGroupIndex == position) {
				conditionItem.setBackgroundResource(R.color.white);
			}else {
				conditionItem.setBackgroundResource(R.color.filter_tv_normal_color);
			}
			
			return conditionItem;
		}

		private TextView getViewItem(){
			TextView textView = new TextView(context);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			// No right padding and no selector background here; getView sets the background on
			// every bind.
			textView.setPadding(mTvConditionPadding*2, mTvConditionPadding, 0, mTvConditionPadding);
			return textView;
		}
	}
	
	/**
	 * Receives the committed group and item once per item click, after the popup has closed.
	 */
	public interface OnPopConditionSelectedListener{
		void onConditionSelected(HftConditionFilterView.GroupCondition group, HftConditionFilterView.ConditionItem item);
	}
}
