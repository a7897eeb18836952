/*
 * Shows a two-column filter popup: the left list holds groups and the right list holds the items
 * of one group. Clicking a group only swaps the right list to that group's items. Clicking an item
 * commits that group and item, dismisses the popup and reports both to the listener.
 * initDoubleListPopupWindow reads mPreGroupIndex and mPreChildIndex when it builds the lists, so
 * setDefaultSeletedIndex must be called before it. Each adapter tracks a committed index and a
 * browsed index, and row styling depends on whether the two match.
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
import com.melbetor.android.library.widget.HfConditionFilterView.ConditionItem;

import java.util.List;

/**
 * 一个自定义的一二级联动筛选的PopwWindow
 *
 */
public class HfConditionPopupWindow extends PopupWindow {

	private Context context;
	private List<HfConditionFilterView.GroupCondition> conditions;//filter item list 数据
	private GroupConditionAdapter groupAdapter;//第一列数据adapter
	private ConditionAdapter childAdapter;//第二列数据adapter
	private Drawable mMarker;//二级联动选中时的标识图
	/**
	 * Holds dp until the constructor converts it, and pixels after that.
	 */
	private int mTvConditionPadding = 15;//二级联动每个条目TextView的padding值
	private int mPreGroupIndex = 0;//第一列默认选项
	private int mPreChildIndex = 0;//第二列默认选项
	private int mNormalConditionColor = 0xff333333;//二级联动正常显示颜色
	private int mSelectedConditionColor = 0xfffa5728;//二级联动选中显示颜色
	private OnPopConditionSelectedListener listener;

	public HfConditionPopupWindow(Context context) {
		super(context);
		this.context = context;
		initSetting();
		// Runs after initSetting and turns the 15 dp default into pixels; getViewItem in both
		// adapters reads the pixel value.
		mTvConditionPadding = UIUtil.dip2px(context, mTvConditionPadding);
	}

	/** 设置默认选项位置*/
	public void setDefaultSeletedIndex(int preGroupIndex, int preChildIndex){
		mPreGroupIndex = preGroupIndex;
		mPreChildIndex = preChildIndex;
	}

	/** 设置窗口的基础属性信息*/
	private void initSetting(){
		this.setWidth(UIUtil.getWindowWidth(context));
		// The height is 70 percent of the window height, truncated to an int; the width is the
		// full window width.
		this.setHeight((int) (UIUtil.getWindowHeight(context)*0.7));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		setBackgroundDrawable(new ColorDrawable(Color.rgb(0xc4, 0xc4, 0xc4)));
	}

	/** 外部可指定二级联动选择时候的标识图*/
	public void setSelectedConditonMarker(Drawable marker){
		// Read in ConditionAdapter.getView each time a row is bound, so a marker set after init
		// still shows on rows bound later; null shows no marker.
		mMarker = marker;
	}

	/**
	 * Needs a non-empty list with mPreGroupIndex in range, because that group's children are
	 * fetched by index before anything is checked. Returns this so the call can be chained.
	 */
	public HfConditionPopupWindow initDoubleListPopupWindow(final List<HfConditionFilterView.GroupCondition> conditions,
			final OnPopConditionSelectedListener listener){
		this.conditions = conditions;
		this.listener = listener;

		View contentView = LayoutInflater.from(context).inflate(R.layout.lib_popwindow_double_list_filter, null);
		ListView lv_group = (ListView) contentView.findViewById(R.id.lv_double_list_group);
		ListView lv_child = (ListView) contentView.findViewById(R.id.lv_double_list_child);

		//初始化第二级菜单的Adapter  显示默认条件组的第二级项目
		childAdapter = new ConditionAdapter(context, this.conditions.get(mPreGroupIndex).getChildren());
		//初始化第一级菜单的Adapter
		groupAdapter = new GroupConditionAdapter(context, this.conditions);

		//设置筛选条件选项卡的默认选择索引，以及默认条件组的标识
		childAdapter.setPreValueIndex(mPreGroupIndex,mPreChildIndex);
		// 设置lv_child展示的Adapter,更新textview的展示
		lv_child.setAdapter(childAdapter);
		// Only scrolls the right list to the default item; the highlight itself comes from the
		// adapter's indices.
		lv_child.setSelection(mPreChildIndex);
		lv_child.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ConditionItem item = (ConditionItem) childAdapter.getItem(position);
				// The clicked row becomes the committed item. mPreGroupIndex already holds the
				// group last clicked on the left, so that group is committed together with it.
				mPreChildIndex = position;
				if(isShowing()) dismiss();

				// Setting both adapters makes their committed and browsed indices equal, which
				// turns the highlight on in both lists. Example: browse group 2 and click item 1;
				// the child adapter gets pre = curr = 2 and preValueIndex 1, and group row 2 turns
				// orange.
				childAdapter.setPreValueIndex(mPreGroupIndex, mPreChildIndex);
				groupAdapter.setPreGroupIndex(mPreGroupIndex);
				childAdapter.notifyDataSetChanged();
				groupAdapter.notifyDataSetChanged();
				// Here listener and conditions resolve to the method's final parameters, which the
				// anonymous class captures.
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
				// Browsing only: the child adapter keeps its committed item, so this group's items
				// show no highlight unless it is the committed group.
				mPreGroupIndex = position;
				// Repaints the left list so the clicked row gets the white background, while the
				// committed row keeps its orange text.
				groupAdapter.setCurrGroupIndex(position);
				childAdapter.setConditions(position, conditions.get(position).getChildren());
			}
		});

		setContentView(contentView);
		return this;
	}

	/**
	 * 该内部类为弹框第二级菜单的Adapter
	 */
	class ConditionAdapter extends BaseAdapter{
		private Context context;
		private List<ConditionItem> conditions;
		// important: current selected value
		private int preValueIndex = 0;
		private int preGroupIndex = 0;
		/**
		 * currGroupIndex is the group whose items are shown; preGroupIndex is the group the
		 * committed item belongs to.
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
		 * Checks against the list held now, so the committed group's list must already be set. An
		 * empty list or an index past the end gives -1, which matches no row. Example: 3 items
		 * with index 5 gives -1.
		 */
		public void setPreValueIndex(int index) {
			int count = getCount();
			if (count == 0 || index >= count) {
				preValueIndex = -1;
			} else {
				preValueIndex = index;
			}
		}

		/**
		 * @param preIndex 默认条件组索引
		 * @param valueIndex 默认选中索引
		 */
		public void setPreValueIndex(int preIndex, int valueIndex){
			// The value is range-checked first, against whatever list is currently held, before
			// the group indices change.
			setPreValueIndex(valueIndex);
			preGroupIndex = preIndex;
			currGroupIndex = preIndex;
		}

		public void setConditions(List<ConditionItem> conditions){
			this.conditions = conditions;
			notifyDataSetChanged();
		}

		/**
		 * Shows another group's items without touching the committed item; getView's group check
		 * then hides the highlight.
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
			// Every id is 0, so the click handlers work from position instead.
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
			// A row is highlighted only when the shown group is the committed one and the row is
			// the committed item. Both branches reset the color and the drawable, because a
			// recycled view keeps the previous row's style.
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
			// The doubled left padding indents the text.
			textView.setPadding(mTvConditionPadding*2, mTvConditionPadding, mTvConditionPadding, mTvConditionPadding);
			textView.setBackgroundResource(R.drawable.lib_selector_filter_condition_text);
			return textView;
		}
	}

	/**
	 * 该内部类为弹框第一级的Adapter实现
	 *
	 */
	class GroupConditionAdapter extends BaseAdapter{
		private Context context;
		private List<HfConditionFilterView.GroupCondition> groupConditions;

		// Important: 记录前组索引和前组当前的索引，根据两个索引变化显示不同的样式
		private int preGroupIndex = 0;
		private int currGroupIndex = preGroupIndex;
		
		@Override
		public int getCount() {
			return groupConditions == null ? 0 : groupConditions.size();
		}
		/**
		 * Marks the group as both committed and browsed without notifying; callers refresh the
		 * list themselves or set the adapter afterwards.
		 */
		public void setPreGroupIndex(int index){
			preGroupIndex = index;
			currGroupIndex = index;
		}
		
		/**
		 * Changes only which row is browsed and redraws at once; the committed group's orange text
		 * stays.
		 */
		public void setCurrGroupIndex(int index){
			currGroupIndex = index;
			notifyDataSetChanged();
		}
		
		public GroupConditionAdapter(Context context, List<HfConditionFilterView.GroupCondition> groupConditions) {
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
			// Orange text marks the committed group and a white background marks the browsed one;
			// these can fall on the same row or on different rows.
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
			// Unlike item rows, there is no right padding and no selector background, since
			// getView sets the background on every bind.
			textView.setPadding(mTvConditionPadding*2, mTvConditionPadding, 0, mTvConditionPadding);
			return textView;
		}
	}

	/**
	 * Called once per item click, after the popup has been dismissed.
	 */
	public interface OnPopConditionSelectedListener{
		/**
		 * 用于定义选择过滤条件后的回调接口方法
		 * @param group 过滤条件的第一级项目
		 * @param item 第二级项目
         */
		void onConditionSelected(HfConditionFilterView.GroupCondition group, HfConditionFilterView.ConditionItem item);
	}
}
